// Stand-in for Google Play services (ads): the mediation interstitial listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

public interface f {
    void b(int errorCode);

    void f();

    void g();

    void h();

    void i();

    void j();
}
