// Stand-in for Google Play services (sign-in): the sign-in callbacks and their stub g.a_2; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

public interface g {
    abstract class a_2 implements g {
    }
}
