// Stand-in for Google Play services (ads): the public ad listener, whose failure call is onAdFailedToLoad; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
