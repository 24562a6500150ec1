/*
 * Loader that waits on a set of clients: l() passes this object to each client's a(...) and then
 * waits on a semaphore for as many permits as there were clients returning true. Each k() call
 * adds one permit. d() runs that wait and returns null, and f() clears leftover permits before
 * calling h().
 */
package com.google.ads.mediation;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.a.s;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class b extends android.support.v4.content.a_2
  implements s
{
  private Set<GoogleApiClient> p;
  /**
   * Starts with zero permits, so every permit that l() can take comes from a k() call.
   */
  private Semaphore o = new Semaphore(0);

  public b(Context context, Set<GoogleApiClient> clients)
  {
    super(context);
    this.p = clients;
  }

  // waits at most five seconds for one release per client that accepted this callback
  private Void l()
  {
    int count = 0;
    for (GoogleApiClient client : this.p)
    {
      if (client.a(this))
        count++;
    }
    try
    {
      this.o.tryAcquire(count, 5L, TimeUnit.SECONDS);
    }
    catch (InterruptedException interruptedException)
    {
      Log.i("GACSignInLoader", "Unexpected InterruptedException", interruptedException);
      Thread.currentThread().interrupt();
    }
    return null;
  }

  public final Object d()
  {
    return l();
  }

  public final void k()
  {
    this.o.release();
  }

  protected final void f()
  {
    // Without this, permits left over from earlier k() calls would let a later wait end before its
    // own clients answered.
    this.o.drainPermits();
    h();
  }
}
