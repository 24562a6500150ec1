/*
 * Deprecated parameter holder backed by a string-keyed map. a(key) returns the stored value, or
 * null when the key is absent.
 */
package com.google.android.gms.ads.d.a;

import com.google.ads.mediation.j;

import java.util.HashMap;

@Deprecated
public final class d
  implements com.google.ads.mediation.MediationAdditionalParameters
{
  private final HashMap<String, Object> a = new HashMap();

  public final Object a(String key)
  {
    return this.a.get(key);
  }
}
