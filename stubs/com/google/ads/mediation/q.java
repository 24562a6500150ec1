// Stand-in for Google Play services (sign-in): the sign-in store; nothing signs in, so it holds no account or options; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class q {
    public static q a(Context context) {
        return new q();
    }

    public GoogleSignInAccount a() {
        return null;
    }

    public GoogleSignInOptions b() {
        return null;
    }

    public void d() {
    }
}
