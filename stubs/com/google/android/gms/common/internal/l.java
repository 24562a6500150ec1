// Stand-in for Google Play services (sign-in): the service client, never bound since Play services is not there; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class l implements com.google.android.gms.common.api.a_2.c {
    private final Context context;

    protected l(Context context, Looper looper, int serviceId, i settings, GoogleApiClient.b callbacks, GoogleApiClient.c failureListener) {
        this.context = context;
    }

    public final Context m() {
        return context;
    }

    public final IInterface p() {
        throw new IllegalStateException("Not connected.");
    }
}
