package com.garnobex.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import levis.app.factory.FaceVectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyesAndMouthScreenTest {

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
    }

    @Test
    public void dragMarkersThenDonePutsTheFaceInPhotoPixels() {
        AppConfig config = AppConfig.getInstance();
        config.capturedBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
        EyesAndMouthActivity activity = Robolectric.buildActivity(EyesAndMouthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View photo = activity.findViewById(R.id.photo);
        View leftEye = activity.findViewById(R.id.left_eye);
        View mouth = activity.findViewById(R.id.mouth);
        View loupe = activity.findViewById(R.id.loupe);
        assertEquals(720, photo.getWidth());
        // the markers start on the photo: eyes at 35% and 65% across, 40% down, the mouth at 70% down
        assertEquals(720 * 35 / 100, leftEye.getX() + leftEye.getWidth() / 2, 1);

        drag(leftEye, 36, -72);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch(leftEye, MotionEvent.ACTION_UP, 136, 28);
        assertEquals(View.INVISIBLE, loupe.getVisibility());
        drag(mouth, -18, 90);
        touch(mouth, MotionEvent.ACTION_UP, 82, 190);

        activity.findViewById(R.id.done).performClick();
        FaceVectors face = config.faceState.getFaceVectors();
        // screen pixels scaled by 512/720 to the photo's pixels
        assertEquals((252 + 36) * 512 / 720, face.leftEye.x);
        assertEquals((288 - 72) * 512 / 720, face.leftEye.y);
        assertEquals(468 * 512 / 720, face.leftMouth.x);
        assertEquals((360 - 18) * 512 / 720, face.nose.x);
        assertEquals((504 + 90) * 512 / 720, face.nose.y);
        assertNull(face.rightEye);
        assertEquals(EffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
