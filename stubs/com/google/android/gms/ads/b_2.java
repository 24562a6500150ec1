// Stand-in for Google Play services (ads): the native ad loader and its builder b_2.a_2; a load is reported as loaded to its listener; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public final class b_2 {
    private final com.google.android.gms.ads.a_2 listener;

    b_2(com.google.android.gms.ads.a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        if (listener != null) {
            listener.a();
        }
    }

    public static final class a_2 {
        private com.google.android.gms.ads.a_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public void a(com.google.android.gms.ads.b.b options) {
        }

        public void a(com.google.android.gms.ads.b.d.a_2 listener) {
        }

        public void a(com.google.android.gms.ads.b.e.a_2 listener) {
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
