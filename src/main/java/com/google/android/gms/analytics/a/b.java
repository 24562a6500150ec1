/*
 * Wraps a string field map. a() returns a copy, and toString passes e.a a version whose keys lose
 * a leading "&", so "&cd" becomes "cd".
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.measurement.e;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class b
{
  Map<String, String> a;

  public final Map<String, String> a()
  {
    return new HashMap(this.a);
  }

  public final String toString()
  {
    HashMap result = new HashMap();
    Iterator iterator = this.a.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (((String)entry.getKey()).startsWith("&"))
        result.put(((String)entry.getKey()).substring(1), entry.getValue());
      else
        result.put(entry.getKey(), entry.getValue());
    }
    return e.a(result);
  }
}
