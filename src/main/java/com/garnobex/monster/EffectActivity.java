/*
 * Hosts the effect fragment in a frame built in code and keeps that fragment in the shared
 * AppConfig so back presses can be passed to it. Billing results go to IABSupport. Sound effects
 * stop whenever the activity pauses.
 */
package com.garnobex.monster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import levis.app.purchase.IABSupport;
import levis.capture.EffectFragment;

import ly.appt.SoundEffects;

public class EffectActivity extends Activity {
    AppConfig settings = AppConfig.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout mainFrame = new FrameLayout(this);
        // The fragment transaction below uses this same fixed id as its container.
        mainFrame.setId(20202020);
        setContentView(mainFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.maybeShowInterstitial(getApplicationContext());
        //set up in-app billing
        IABSupport iabSupport = IABSupport.getInstance();
        iabSupport.init();
        if (savedInstanceState == null) {
            settings.effectFragment = new EffectFragment();
            getFragmentManager().beginTransaction().add(20202020, settings.effectFragment).commit();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10001 is handled; other results are dropped without calling super. For
        // 10001, super runs only when IABSupport does not handle the result.
        if (requestCode == 10001) {
            IABSupport iabSupport = IABSupport.getInstance();
            if (iabSupport != null && !iabSupport.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void onPause() {
        super.onPause();
        SoundEffects.stopSound();
    }

    /**
     * Back presses go only to the fragment, and super is not called.
     */
    public void onBackPressed() {
        settings.effectFragment.handleBackPressed();
    }
}
