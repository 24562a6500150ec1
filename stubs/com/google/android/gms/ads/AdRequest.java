// Stand-in for Google Play services (ads): the public ad request and its builder; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
