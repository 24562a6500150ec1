// Stand-in for Google Play services (ads): the mediation adapter (destroy, pause, resume) and its info builder b.a_2; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads.d;

import android.os.Bundle;

public interface b {
    void a();

    void b();

    void c();

    final class a_2 {
        public a_2 a() {
            return this;
        }

        public Bundle b() {
            return new Bundle();
        }
    }
}
