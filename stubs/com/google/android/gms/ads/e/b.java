// Stand-in for Google Play services (ads): the rewarded video listener (loaded, failed, opened, started, closed, left app, rewarded); not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.e;

public interface b {
    void a();

    void a(int errorCode);

    void a(a_2 reward);

    void b();

    void c();

    void d();

    void e();
}
