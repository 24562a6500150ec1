// Stand-in for Google Play services (ads): the banner ad view, which reports a load as loaded to its listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class e_2 extends FrameLayout {
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
    }

    public void a(d_2 size) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        if (listener != null) {
            listener.a();
        }
    }

    public void a() {
    }

    public void b() {
    }

    public void d() {
    }
}
