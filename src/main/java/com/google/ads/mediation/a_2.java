/*
 * Callback class whose six methods each throw UnsupportedOperationException, so an instance
 * handles no call unless a subclass overrides the one it expects. Only c(Status) is non-final,
 * which makes it the one callback a subclass can replace; c.java's anonymous subclass overrides it
 * to hand a Status to its pending operation.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Status;

public class a_2 extends g.a_2
{
  public final void a(Status status, SignInAccount account)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }

  public final void a(Status status, String first, String second, long number)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }

  public void c(Status status)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }

  public final void a(Status status)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }

  public final void a(GoogleSignInAccount account, Status status)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }

  public final void b(Status status)
    throws RemoteException
  {
    throw new UnsupportedOperationException();
  }
}
