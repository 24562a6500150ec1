/*
 * Adapter contract extending d.b. a(context, id, listener) hands it a b listener, which is called
 * back with this adapter. a(request, parameters, extras) passes a request with two bundles.
 */
package com.google.android.gms.ads.e.a;

import android.content.Context;
import android.os.Bundle;

public abstract interface a_2 extends com.google.android.gms.ads.d.b{
  public abstract boolean h();

  public abstract void a(com.google.android.gms.ads.d.a_2 request, Bundle parameters, Bundle extras);

  public abstract void a(Context context, String id, b listener);

  public abstract void g();
}
