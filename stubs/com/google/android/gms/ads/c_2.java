// Stand-in for Google Play services (ads): the ad request and its builder c_2.a_2; no ad server is asked, so the request carries nothing; not rebuilt, it lets the app's code run.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

public final class c_2 {
    public static final class a_2 {
        public void a(Date birthday) {
        }

        public void a(int gender) {
        }

        public void a(String keyword) {
        }

        public void a(Location location) {
        }

        public void b(String testDevice) {
        }

        public void a(boolean childDirected) {
        }

        public void b(boolean designedForFamilies) {
        }

        public void a(Class<?> adapter, Bundle extras) {
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
