// Stand-in for Google Play services (ads): the mediation banner adapter; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.d_2;

public interface c extends b {
    void a(Context context, d listener, Bundle serverParameters, d_2 size, com.google.android.gms.ads.d.a_2 request, Bundle extras);

    View d();
}
