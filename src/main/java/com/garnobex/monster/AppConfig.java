/*
 * Holds state that the app's activities share through one lazily created instance: screen
 * dimensions used as scaling bases, the list of saved media paths, the captured bitmap, face data
 * and the current effect fragment. One activity sets a value and a later one reads it, so they
 * depend on each other's order. It also loads interstitial and banner ads and checks connectivity.
 */
package com.garnobex.monster;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import levis.capture.EffectFragment;

public final class AppConfig {
    public static AppConfig instance;

    /**
     * These are the baseline sizes. Layouts scale offsets as value * screenWidth / 720 or value *
     * screenHeight / 1280, so with these defaults a scaled value equals its baseline.
     */
    public int screenWidth = 720;
    public int screenHeight = 1280;
    public int sessionId;
    public final String appName = "Monster";
    /**
     * StorageActivity fills and reorders this list. ViewActivity looks up an entry by the index
     * passed in its intent, so the list must not change between the two.
     */
    public ArrayList<String> savedPaths = new ArrayList<String>();
    public EffectFragment effectFragment;
    public Bitmap capturedBitmap;
    public FaceVectorHolder faceState;
    public int windowFlags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    public int defaultSize = 400;
    Interstitial interstitialAd;
    InterstitialAd adMobInterstitial = null;

    public AppConfig() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public final static AppConfig getInstance() {
        if(instance == null)
            instance = new AppConfig();
        return instance;
    }

    public final void loadInterstitial(Context context) {
        try {
            interstitialAd = new Interstitial(context, context.getResources().getString(R.string.interstitial_id_appnext));
            // The ad is shown as soon as it finishes loading, so one call both fetches and
            // displays it. Errors from showAd are swallowed.
            interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public final void adLoaded(String variant) {
                    try{
                        interstitialAd.showAd();
                    } catch(Exception e){}
                }
            });
            interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public final void adOpened() {}
            });
            interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public final void adClicked() {}
            });
            interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public final void onAdClosed() {}
            });
            interstitialAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public final void adError(String error) {}
            });
            interstitialAd.loadAd();
        } catch(Exception e) {
        }
    }

    /**
     * Makes the frame visible before the banner loads and adds a new BannerView on each call. It
     * uses the medium rectangle size when isBig is true. Any exception is printed, and the frame
     * stays visible.
     */
    public final static void showBanner(Context context, FrameLayout frameLayout, boolean isBig) {
        try {
            frameLayout.setVisibility(View.VISIBLE);
            BannerView bvAd = new BannerView(context);
            bvAd.setPlacementId(context.getResources().getString(R.string.interstitial_id_appnext));
            if(isBig) {
                bvAd.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
            } else {
                bvAd.setBannerSize(BannerSize.BANNER);
            }
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            bvAd.setLayoutParams(bannerParams);
            frameLayout.addView(bvAd);
            bvAd.loadAd(new BannerAdRequest());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on about half of all calls, because nextInt(2) yields 0 or 1 and only 1 proceeds. In
     * that case it calls b() on the earlier ad only when a() returns true, then starts loading a
     * new ad for a later call.
     */
    public final void maybeShowInterstitial(final Context context) {
        if(new Random().nextInt(2)==1) {
            try {
                if (adMobInterstitial != null) {
                    if (adMobInterstitial.a()) {
                        adMobInterstitial.b();
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            loadMobInterstitial(context);
        }
    }

    /**
     * Replaces any earlier ad object with a new one for the configured unit id and starts a
     * request for it.
     */
    public final void loadMobInterstitial(Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adMobInterstitial.loadAd(adBuilder.build());
    }

    /**
     * Returns true if the mobile or the Wi-Fi network reports CONNECTED, checked in that order. A
     * null context, or neither network connected, gives false.
     */
    public final static boolean isNetworkAvailable(Context context) {
        if(context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }
}
