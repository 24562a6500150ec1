// Stand-in for Google Play services (sign-in): the client settings, which give the scopes asked for; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface i {
    Set<Scope> e();
}
