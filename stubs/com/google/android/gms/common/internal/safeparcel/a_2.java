// Stand-in for Google Play services (common): the safe parcel reader and its error a_2.a_3; not rebuilt, it lets the app's code run.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class a_2 {
    // reads the object header and gives the position where the object ends
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != 20293) {
            throw new a_3("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new a_3("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static int g(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new a_3("Expected size 4 got " + size, parcel);
        }
        return parcel.readInt();
    }

    public static String p(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    public static class a_3 extends RuntimeException {
        public a_3(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
