// Stand-in for Google Play services (ads): the mediation ad request; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface a_2 {
    Date a();

    int b();

    Set<String> c();

    Location d();

    int e();

    boolean f();

    boolean g();
}
