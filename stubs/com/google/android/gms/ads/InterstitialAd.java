// Stand-in for Google Play services (ads): the interstitial ad, loaded once asked to load; showing it shows nothing; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
    }
}
