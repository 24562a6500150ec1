// Stand-in for Google Play services (ads): the mediation interstitial adapter; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;

public interface e extends b {
    void a(Context context, f listener, Bundle serverParameters, com.google.android.gms.ads.d.a_2 request, Bundle extras);

    void e();
}
