// Stand-in for Google Play services (sign-in): the identity providers; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api.signin;

public enum e {
    GOOGLE,
    FACEBOOK
}
