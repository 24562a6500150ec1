// Stand-in for Google Play services (ads): the AdMob adapter class, the key of its extras; not rebuilt, it lets the app's code run.
package com.google.a.b.a;

public final class a_2 {
}
