// Stand-in for Google Play services (sign-in): a signed-in account; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api.signin;

public final class SignInAccount {
}
