// Stand-in for Google Play services (ads): the legacy ad request's error codes a_2.a_3; not rebuilt, it lets the app's code run.
package com.google.a;

public final class a_2 {
    public enum a_3 {
        INTERNAL_ERROR
    }
}
