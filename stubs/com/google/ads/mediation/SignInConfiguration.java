// Stand-in for Google Play services (sign-in): the sign-in configuration sent to the sign-in activity; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.Serializable;

public final class SignInConfiguration implements Serializable {
    private final GoogleSignInOptions options;

    public SignInConfiguration(GoogleSignInOptions options) {
        this.options = options;
    }

    public GoogleSignInOptions d() {
        return options;
    }
}
