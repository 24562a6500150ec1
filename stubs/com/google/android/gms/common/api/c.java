// Stand-in for Google Play services (sign-in): the pending result of an API call; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api;

public interface c<R> {
}
