/*
 * Service client created with the number 87 that stores the configuration it is given. It names
 * the same service descriptor and start action as d, and it turns the bound binder into the same
 * h.a_2 type.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.y;

public final class o extends com.google.android.gms.common.internal.l
{
  private final com.google.android.gms.auth.api.signin.h a;

  public o(Context context, Looper looper, com.google.android.gms.common.internal.i settings, com.google.android.gms.auth.api.signin.h config, GoogleApiClient.b callbacks, GoogleApiClient.c failureListener)
  {
    super(context, looper, 87, settings, callbacks, failureListener);
    this.a = y.a(config);
  }

  protected final IInterface a(IBinder binder)
  {
    return h.a_2.a(binder);
  }

  protected final String a()
  {
    return "com.google.android.gms.auth.api.signin.service.START";
  }

  protected final String b()
  {
    return "com.google.android.gms.auth.api.signin.internal.ISignInService";
  }
}
