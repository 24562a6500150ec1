// Stand-in for Google Play services (ads): the marker annotation of SDK classes; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

public @interface gb {
}
