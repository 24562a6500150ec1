// Stand-in for Google Play services (sign-in): the Auth API's client key e, sign-in API j and sign-in calls q; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api;

public final class a_2 {
    public static final Object e = new Object();
    public static final com.google.android.gms.common.api.a_2 j = new com.google.android.gms.common.api.a_2();
    public static final com.google.android.gms.auth.api.signin.a_2 q = new com.google.ads.mediation.c();
}
