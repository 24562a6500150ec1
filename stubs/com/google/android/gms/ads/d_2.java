// Stand-in for Google Play services (ads): the ad size in dp, and in pixels for a context's display density; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public final class d_2 {
    public static final d_2 g = new d_2(320, 50);
    private final int width;
    private final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return height;
    }

    public int b() {
        return width;
    }

    public int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public int b(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }
}
