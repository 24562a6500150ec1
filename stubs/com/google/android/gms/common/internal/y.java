// Stand-in for Google Play services (common): the argument checks; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.internal;

public final class y {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
