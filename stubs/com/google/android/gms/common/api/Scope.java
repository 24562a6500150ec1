// Stand-in for Google Play services (sign-in): an OAuth scope, which gives its URI; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api;

public interface Scope {
    String a();
}
