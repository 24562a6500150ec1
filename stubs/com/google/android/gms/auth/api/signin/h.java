// Stand-in for Google Play services (sign-in): the sign-in config and its builder h.a_2; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api.signin;

import com.google.ads.mediation.SignInConfiguration;

public final class h {
    private final GoogleSignInOptions options;

    h(GoogleSignInOptions options) {
        this.options = options;
    }

    public SignInConfiguration a() {
        return new SignInConfiguration(options);
    }

    public static final class a_2 {
        private GoogleSignInOptions options;

        public a_2(String packageName) {
        }

        public a_2 a(GoogleSignInOptions options) {
            this.options = options;
            return this;
        }

        public h a() {
            return new h(options);
        }
    }
}
