// Stand-in for Google Play services (ads): the native app install ad and its loaded listener d.a_2; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.b;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface d {
    CharSequence b();

    List<Drawable> c();

    CharSequence d();

    Drawable e();

    CharSequence f();

    Double g();

    CharSequence h();

    CharSequence i();

    interface a_2 {
        void a(d ad);
    }
}
