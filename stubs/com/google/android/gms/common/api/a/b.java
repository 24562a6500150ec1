// Stand-in for Google Play services (sign-in): the API call b.a_2 that a client runs; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.c;

public final class b {
    public abstract static class a_2<R, A> implements c<R> {
        protected a_2(Object clientKey, GoogleApiClient client) {
        }

        // nothing waits on a result, so it goes nowhere
        public final void a(R result) {
        }
    }
}
