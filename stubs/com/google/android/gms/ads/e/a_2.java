// Stand-in for Google Play services (ads): the reward item; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.e;

public interface a_2 {
}
