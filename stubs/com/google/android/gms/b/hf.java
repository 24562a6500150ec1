// Stand-in for Google Play services (ads): the SDK log, under the tag "Ads"; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

import android.util.Log;

public final class hf {
    public static void b(String message) {
        Log.e("Ads", message);
    }

    public static void d(String message) {
        Log.d("Ads", message);
    }
}
