// Stand-in for Google Play services (ads): the native content ad mapper; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class k {
    public void a(String headline) {
    }

    public void a(List<Drawable> images) {
    }

    public void b(String body) {
    }

    public void a(Drawable logo) {
    }

    public void c(String callToAction) {
    }

    public void d(String advertiser) {
    }

    public void a() {
    }

    public void b() {
    }

    public void a(View view) {
    }
}
