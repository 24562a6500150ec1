// Stand-in for Google Play services (ads): the ad listener (loaded, failed, opened, closed, left app, clicked); not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
