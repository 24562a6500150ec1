// Stand-in for Google Play services (ads): the native content ad and its loaded listener e.a_2; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.b;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface e {
    CharSequence b();

    List<Drawable> c();

    CharSequence d();

    Drawable e();

    CharSequence f();

    CharSequence g();

    interface a_2 {
        void a(e ad);
    }
}
