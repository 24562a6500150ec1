// Stand-in for Google Play services (ads): the mediation native ad request; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

public interface l extends a_2 {
    com.google.android.gms.ads.b.b h();

    boolean i();

    boolean j();
}
