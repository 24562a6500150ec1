// Stand-in for Google Play services (analytics): the string form of a parameter map, its entries sorted by key; not rebuilt, it lets the app's code run.
package com.google.android.gms.measurement;

import java.util.Map;
import java.util.TreeMap;

public final class e {
    public static String a(Map<?, ?> map) {
        return new TreeMap<>(map).toString();
    }
}
