// Stand-in for Google Play services (ads): the client util that gives this device's id for test ads; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.provider.Settings;

public final class a_2 {
    /**
     * Gives the raw Android ID, which the ads SDK hashes with MD5 for test ads.
     */
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
