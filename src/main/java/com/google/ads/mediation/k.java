/*
 * Builds a read-only map from sign-in provider to a jo object, holding only providers that get
 * one, and answers lookups from it. Each provider's scopes come from the scope map, with an empty
 * list when the map has no entry for it.
 */
package com.google.ads.mediation;

import android.app.Activity;

import com.google.android.gms.b.jm;
import com.google.android.gms.b.jo;
import com.google.android.gms.common.internal.y;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class k
{
  private final Map<com.google.android.gms.auth.api.signin.e, jm> a;

  public k(Activity activity, List<com.google.android.gms.auth.api.signin.e> providers, Map<com.google.android.gms.auth.api.signin.e, List<String>> scopesByProvider)
  {
    y.a(activity);
    y.a(providers);
    y.a(scopesByProvider);
    HashMap result = new HashMap();
    for (com.google.android.gms.auth.api.signin.e provider : providers)
    {
      List<String> scopes = scopesByProvider.get(provider);
      if (scopes == null)
        scopes = Collections.emptyList();
      jo handler = null;
      // Only FACEBOOK gets an entry. For providers [GOOGLE, FACEBOOK] the map holds one entry, and
      // a(GOOGLE) returns null.
      if (com.google.android.gms.auth.api.signin.e.FACEBOOK.equals(provider))
        handler = new jo(activity, scopes);
      if (handler != null)
        result.put(provider, handler);
    }
    this.a = Collections.unmodifiableMap(result);
  }

  public final jm a(com.google.android.gms.auth.api.signin.e provider)
  {
    y.a(provider);
    return this.a.get(provider);
  }

  public final Collection<jm> a()
  {
    // The values view of an unmodifiable map, so callers cannot change the map through it.
    return this.a.values();
  }
}
