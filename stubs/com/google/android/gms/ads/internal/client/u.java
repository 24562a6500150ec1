// Stand-in for Google Play services (ads): the client registry; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.internal.client;

public final class u {
    public static void a() {
    }
}
