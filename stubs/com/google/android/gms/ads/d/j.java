// Stand-in for Google Play services (ads): the native app install ad mapper; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class j {
    public void a(String headline) {
    }

    public void a(List<Drawable> images) {
    }

    public void b(String body) {
    }

    public void a(Drawable icon) {
    }

    public void c(String callToAction) {
    }

    public void a(double starRating) {
    }

    public void d(String store) {
    }

    public void e(String price) {
    }

    public void a() {
    }

    public void b() {
    }

    public void a(View view) {
    }
}
