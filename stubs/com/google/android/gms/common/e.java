// Stand-in for Google Play services (sign-in): the check that a uid is Google Play services'; not rebuilt, it lets the app's code run.
package com.google.android.gms.common;

import android.content.Context;

import java.util.Arrays;

public final class e {
    public static boolean a(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        return packages != null && Arrays.asList(packages).contains("com.google.android.gms");
    }
}
