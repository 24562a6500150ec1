// Stand-in for appnext ads (not rebuilt): the interstitial; it lets the app's code run.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    // The ad network is not reached: the ad counts as loaded for its placement.
    public void loadAd() {
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded(placementId);
        }
    }

    // Nothing is drawn: the ad opens and closes at once.
    public void showAd() {
        if (onAdOpened != null) {
            onAdOpened.adOpened();
        }
        if (onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }
}
