// Stand-in for Google Play services (ads): the native ad view; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.b;

import android.content.Context;
import android.widget.FrameLayout;

public class c extends FrameLayout {
    public c(Context context) {
        super(context);
    }

    public static void a(Object ad) {
    }
}
