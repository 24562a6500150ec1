// Stand-in for Google Play services (sign-in): the sign-in calls; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;

public interface a_2 {
    c<Status> a(GoogleApiClient client);
}
