// Stand-in for Google Play services (common): the default clock, the system's wall clock in milliseconds; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

public final class kl implements kj {
    public static kj d() {
        return new kl();
    }

    @Override
    public long a() {
        return System.currentTimeMillis();
    }
}
