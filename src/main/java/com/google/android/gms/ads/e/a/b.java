/*
 * Listener whose eight callbacks each receive the a_2 adapter they concern. One callback also
 * takes an int error code, and another takes an e.a_2 object.
 */
package com.google.android.gms.ads.e.a;

public abstract interface b
{
  public abstract void a(a_2 adapter);

  public abstract void b(a_2 adapter);

  public abstract void a(a_2 adapter, int errorCode);

  public abstract void c(a_2 adapter);

  public abstract void d(a_2 adapter);

  public abstract void e(a_2 adapter);

  public abstract void a(a_2 adapter, com.google.android.gms.ads.e.a_2 reward);

  public abstract void f(a_2 adapter);
}
