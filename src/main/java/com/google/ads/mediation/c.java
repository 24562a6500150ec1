/*
 * Produces a Status-returning operation for a client. a(client) first calls d() on the object that
 * q.a returns for client.b(), and on every client from GoogleApiClient.a(). It then queues the
 * operation through client.b(...). When the operation runs, it calls c on the connected d client's
 * p() service, passing a callback and that client's f() options. The Status that reaches the
 * callback's c(Status) completes the operation.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class c
  implements com.google.android.gms.auth.api.signin.a_2
{
  public final com.google.android.gms.common.api.c<Status> a(GoogleApiClient client)
  {
    q.a(client.b()).d();
    for (GoogleApiClient other : GoogleApiClient.a())
      other.d();
    return client.b(new a_2(client)
    {
      protected final void a(com.google.android.gms.common.api.a_2.c connectedClient)
        throws RemoteException
      {
        d signInClient = (d)connectedClient;
        final c.a_2 pendingSignOut = this;
        ((h)signInClient.p()).c(new com.google.ads.mediation.a_2()
        {
          public final void c(Status status)
            throws RemoteException
          {
            pendingSignOut.a((com.google.android.gms.common.api.e)status);
          }
        }
        , signInClient.f());
      }

      // The given status serves unchanged as the operation's result.
      protected final com.google.android.gms.common.api.e a(Status status)
      {
        return status;
      }
    });
  }

  abstract class a_2<R extends com.google.android.gms.common.api.e> extends com.google.android.gms.common.api.a.b.a_2<R, d>
  {
    public a_2(GoogleApiClient client)
    {
      super(com.google.android.gms.auth.api.a_2.e, client);
    }
  }
}
