// Stand-in for Google Play services (ads): the mediation native adapter; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;

public interface g extends b {
    void a(Context context, h listener, Bundle serverParameters, l request, Bundle extras);
}
