// Stand-in for Google Play services (common): the clock; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

public interface kj {
    long a();
}
