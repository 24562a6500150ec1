// Stand-in for Google Play services (ads): the ad holder that gives its ad size; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.d_2;

public interface c {
    d_2 b();
}
