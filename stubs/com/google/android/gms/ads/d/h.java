// Stand-in for Google Play services (ads): the mediation native listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

public interface h {
    void a(j mapper);

    void a(k mapper);

    void c(int errorCode);

    void k();

    void l();

    void m();

    void n();
}
