// Stand-in for Google Play services (sign-in): the revocation service and its stub f.a_2; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

public interface f {
    abstract class a_2 implements f {
    }
}
