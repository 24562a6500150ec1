package com.garnobex.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad loading checked against the ad classes under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadedBannerSendsAdBarMessage() {
        List<Integer> seen = new ArrayList<>();
        // Records each message's what. Messages arrive only when the main looper is idled.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> seen.add(msg.what));
        AdStateListener listener = new AdStateListener(context, handler);
        listener.a(3);
        e_2 banner = new e_2(context);
        banner.a(listener);
        banner.a(new c_2.a_2().a());
        // Runs the posted messages before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message, with what 123.
        assertEquals(List.of(123), seen);
    }

    @Test
    public void adMobInterstitialLoads() {
        // The shared instance is used as it is, not reset.
        AppConfig config = AppConfig.getInstance();
        config.loadMobInterstitial(context);
        config.maybeShowInterstitial(context);
        assertTrue(config.adMobInterstitial.a());
    }

    @Test
    public void appnextInterstitialAndBannerShow() {
        AppConfig config = AppConfig.getInstance();
        config.loadInterstitial(context);
        assertNotNull(config.interstitialAd);
        FrameLayout frame = new FrameLayout(context);
        // The frame starts GONE, so the checks show that showBanner made it visible and added one
        // BannerView.
        frame.setVisibility(View.GONE);
        AppConfig.showBanner(context, frame, true);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof BannerView);
    }
}
