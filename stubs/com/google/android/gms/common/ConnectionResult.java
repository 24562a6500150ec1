// Stand-in for Google Play services (sign-in): the result of a connection; not rebuilt, it lets the app's code run.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final boolean success;

    public ConnectionResult(boolean success) {
        this.success = success;
    }

    public boolean b() {
        return success;
    }
}
