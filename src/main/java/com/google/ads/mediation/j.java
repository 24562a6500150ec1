/*
 * Parcel creator for IdpTokenType with two numbered fields: field 1 is the int from c, and field 2
 * is the string from a(). a(type, parcel) writes both fields inside one object header.
 * createFromParcel reads fields up to that object's end position.
 */
package com.google.ads.mediation;

import android.os.Parcel;
import android.os.Parcelable;

public final class j
  implements Parcelable.Creator
{
  static void a(IdpTokenType type, Parcel parcel)
  {
    int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, type.c);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, type.a(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
  }

  public final Object[] newArray(int size)
  {
    return new IdpTokenType[size];
  }

  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
    // Fields absent from the parcel leave these defaults: version 0 and value null.
    int version = 0;
    String value = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & header)
      {
      case 1:
        version = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        break;
      case 2:
        value = com.google.android.gms.common.internal.safeparcel.a_2.p(parcel, header);
        break;
      default:
        // Fields with any other id are skipped, so extra fields do not stop the read.
        com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
        break;
      }
    }
    // Reached when a field read ran past the end position taken from the object header.
    if (parcel.dataPosition() != end)
      throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3("Overread allowed size end=" + end, parcel);
    return new IdpTokenType(version, value);
  }
}
