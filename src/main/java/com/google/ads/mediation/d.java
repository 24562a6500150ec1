/*
 * Service client created with the number 91, which holds sign-in options resolved once at
 * construction. When no options are passed, those from a fresh builder are used, and the settings'
 * scopes are merged in. f() returns the options, and e() packs them with the app's package name
 * into an explicit intent for SignInHubActivity.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class d extends com.google.android.gms.common.internal.l
{
  private final GoogleSignInOptions a;

  public d(Context context, Looper looper, com.google.android.gms.common.internal.i settings, GoogleSignInOptions options, GoogleApiClient.b callbacks, GoogleApiClient.c failureListener)
  {
    super(context, looper, 91, settings, callbacks, failureListener);
    GoogleSignInOptions signInOptions = options;

    if (signInOptions == null)
      signInOptions = new GoogleSignInOptions.a_2().c();
    // Each settings scope is passed to the builder's a(...) on a copy of the chosen options, and
    // the copy is then rebuilt. With no settings scopes, the chosen options object is kept
    // unchanged.
    if (!settings.e().isEmpty())
    {
      GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(signInOptions);
      for (Scope scope : settings.e())
      {
        builder.a(scope);
      }
      signInOptions = builder.c();
    }
    this.a = signInOptions;
  }

  protected final IInterface a(IBinder binder)
  {
    return h.a_2.a(binder);
  }

  public final GoogleSignInOptions f()
  {
    return this.a;
  }

  public final Intent e()
  {
    SignInConfiguration configuration = new com.google.android.gms.auth.api.signin.h.a_2(m().getPackageName()).a(this.a).a().a();
    Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    // setClass fixes the target component, so the intent resolves to SignInHubActivity in m()'s
    // package rather than through its action string.
    intent.setClass(m(), SignInHubActivity.class);
    intent.putExtra("config", configuration);
    return intent;
  }

  protected final String b()
  {
    return "com.google.android.gms.auth.api.signin.internal.ISignInService";
  }

  protected final String a()
  {
    return "com.google.android.gms.auth.api.signin.service.START";
  }

  public final boolean d()
  {
    return true;
  }
}
