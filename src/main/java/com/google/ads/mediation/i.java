/*
 * Fills the provider list and scope map from a sign-in configuration. When the configuration holds
 * Google sign-in options, GOOGLE is appended and mapped to a() of each of their scopes; otherwise
 * both collections stay unchanged.
 */
package com.google.ads.mediation;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.y;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class i
{
  public static void a(SignInConfiguration configuration, List<com.google.android.gms.auth.api.signin.e> providers, Map<com.google.android.gms.auth.api.signin.e, List<String>> scopesByProvider)
  {
    y.a(configuration);
    y.a(providers);
    y.a(scopesByProvider);
    GoogleSignInOptions options = configuration.d();
    if (options != null)
    {
      // A second call with the same list appends GOOGLE again, while the map entry is replaced.
      providers.add(com.google.android.gms.auth.api.signin.e.GOOGLE);
      List<String> scopes = new LinkedList<>();
      for (Scope scope : options.a())
      {
        scopes.add(scope.a());
      }
      scopesByProvider.put(com.google.android.gms.auth.api.signin.e.GOOGLE, scopes);
    }
  }
}
