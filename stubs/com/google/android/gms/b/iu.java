// Stand-in for Google Play services (ads): the adapter that gives its interstitial info; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

import android.os.Bundle;

public interface iu {
    Bundle f();
}
