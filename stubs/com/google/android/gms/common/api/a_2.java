// Stand-in for Google Play services (sign-in): an API and its client type a_2.c; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api;

public final class a_2 {
    public interface c {
    }
}
