// Stand-in for Google Play services (ads): the mediation banner listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

public interface d {
    void a();

    void a(int errorCode);

    void b();

    void c();

    void d();

    void e();
}
