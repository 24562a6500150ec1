// Stand-in for Google Play services (ads): the native ad options; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.b;

public final class b {
}
