// Stand-in for Google Play services (ads): the interstitial behind the adapters, which reports a load as loaded to its listeners; showing it shows nothing; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    private a_2 listener;
    private com.google.android.gms.ads.e.b rewardListener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(com.google.android.gms.ads.e.b listener) {
        rewardListener = listener;
    }

    public void b(String userId) {
    }

    public void c() {
    }

    public void a(c_2 request) {
        if (listener != null) {
            listener.a();
        }
        if (rewardListener != null) {
            rewardListener.a();
        }
    }

    public void b() {
    }
}
