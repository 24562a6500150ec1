// Stand-in for Google Play services (sign-in): the result of an API call; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api;

public interface e {
}
