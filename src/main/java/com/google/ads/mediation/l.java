/*
 * Throws SecurityException unless common.e.a accepts the calling UID. It then builds a client for
 * the api in auth.api.a_2.j, using the stored options when an account is stored and the d_3
 * options otherwise. If client.e().b() is true, it calls auth.api.a_2.q.a(client) when there is an
 * account and client.f() when there is none.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public final class l extends f.a_2
{
  private final Context a;

  public l(Context context)
  {
    this.a = context;
  }

  public final void a()
  {
    if (!com.google.android.gms.common.e.a(this.a, Binder.getCallingUid()))
      throw new SecurityException("Calling UID " + Binder.getCallingUid() + " is not Google Play services.");
    q store = q.a(this.a);
    GoogleSignInAccount account = store.a();
    GoogleSignInOptions options = GoogleSignInOptions.d_3;
    if (account != null)
      options = store.b();
    GoogleApiClient client = new GoogleApiClient.a_2(this.a).a(com.google.android.gms.auth.api.a_2.j, options).b();
    try
    {
      if (client.e().b())
      {
        if (account != null)
          com.google.android.gms.auth.api.a_2.q.a(client);
        else
          client.f();
      }
    }
    finally
    {
      // Runs even when the calls above throw, so the client built here is always disconnected.
      client.disconnect();
    }
  }
}
