// Stand-in for Google Play services (sign-in): the Facebook sign-in handler; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

import android.app.Activity;

import java.util.List;

public final class jo implements jm {
    public jo(Activity activity, List<String> scopes) {
    }
}
