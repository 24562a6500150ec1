// Stand-in for Google Play services (sign-in): the API client, which never connects since Play services is not there; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a.s;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class GoogleApiClient {
    private static final Set<GoogleApiClient> clients = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<GoogleApiClient, Boolean>()));
    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    // the clients built and not disconnected
    public static Set<GoogleApiClient> a() {
        synchronized (clients) {
            return new HashSet<>(clients);
        }
    }

    // only a connected client takes sign-out callbacks
    public boolean a(s callbacks) {
        return false;
    }

    public Context b() {
        return context;
    }

    public <T> T b(T call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public void d() {
    }

    public ConnectionResult e() {
        return new ConnectionResult(false);
    }

    public void f() {
    }

    public void disconnect() {
        clients.remove(this);
    }

    public interface b {
    }

    public interface c {
    }

    public static final class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(com.google.android.gms.common.api.a_2 api, Object options) {
            return this;
        }

        public GoogleApiClient b() {
            GoogleApiClient client = new GoogleApiClient(context);
            clients.add(client);
            return client;
        }
    }
}
