/*
 * Holds string fields for one item. a(prefix) returns a new map with the prefix put before every
 * key, so prefix "pr1" turns "nm" into "pr1nm". toString passes the unprefixed fields to e.a.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.measurement.e;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class a_2
{
  Map<String, String> a;

  public a_2()
  {
    this.a = new HashMap();
  }

  public final Map<String, String> a(String prefix)
  {
    HashMap result = new HashMap();
    Iterator iterator = this.a.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      result.put(prefix + (String)entry.getKey(), entry.getValue());
    }
    return result;
  }

  public final String toString()
  {
    return e.a(this.a);
  }
}
