// Stand-in for Google Play services (sign-in): an identity provider's sign-in handler; not rebuilt, it lets the app's code run.
package com.google.android.gms.b;

public interface jm {
}
