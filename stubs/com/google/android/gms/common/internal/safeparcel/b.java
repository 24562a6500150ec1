// Stand-in for Google Play services (common): the safe parcel writer; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class b {
    public static int a(Parcel parcel) {
        return begin(parcel, 20293);
    }

    public static void a(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null) {
            int start = begin(parcel, id);
            parcel.writeString(value);
            a(parcel, start);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    // writes the size of what follows start into the header before it
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
