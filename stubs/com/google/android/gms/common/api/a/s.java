// Stand-in for Google Play services (sign-in): the sign-out callbacks; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api.a;

public interface s {
}
