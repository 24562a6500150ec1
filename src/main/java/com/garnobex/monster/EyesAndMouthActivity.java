/*
 * Puts a fresh face-data holder into the shared AppConfig and hosts the eyes-and-mouth fragment in
 * the layout's frame. The frame is given a fixed id for the fragment transaction.
 */
package com.garnobex.monster;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import levis.capture.fragments.EyesAndMouthFragment;

public class EyesAndMouthActivity extends Activity {
    FrameLayout fragmentFrame;
    AppConfig settings = AppConfig.getInstance();
    int faceRectSize = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eyes_and_mouth);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each time the activity is created, a new holder replaces any face data left from an
        // earlier image.
        settings.faceState = new FaceVectorHolder();
        fragmentFrame = (FrameLayout)findViewById(R.id.fragment_frame);
        fragmentFrame.setId(10101010);
        if(savedInstanceState == null) {
            EyesAndMouthFragment fragment = new EyesAndMouthFragment();
            getFragmentManager().beginTransaction().add(10101010, fragment).commit();
        }
    }
}
