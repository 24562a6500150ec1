package com.google.android.gms.ads.f;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BTest {
    @Test
    public void measuresToItsAdSizeWithoutAChild() {
        b view = new b(RuntimeEnvironment.getApplication(), () -> d_2.g);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        assertEquals(640, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }
}
