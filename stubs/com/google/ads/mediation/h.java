// Stand-in for Google Play services (sign-in): the sign-in service; h.a_2.a gives the binder's local service; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface h extends IInterface {
    void c(g callbacks, GoogleSignInOptions options) throws RemoteException;

    final class a_2 {
        /**
         * A remote binder gets no proxy and gives null, unlike an AIDL stub, which wraps it.
         */
        public static h a(IBinder binder) {
            return (h) binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        }
    }
}
