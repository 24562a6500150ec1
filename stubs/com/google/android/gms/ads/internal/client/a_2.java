// Stand-in for Google Play services (ads): the ad click listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.internal.client;

public interface a_2 {
}
