package com.google.android.gms.ads.e.a;

public abstract interface b
{
  public abstract void a(a_2 interstitial);

  public abstract void b(a_2 interstitial);

  public abstract void a(a_2 interstitial, int code);

  public abstract void c(a_2 interstitial);

  public abstract void d(a_2 interstitial);

  public abstract void e(a_2 interstitial);

  public abstract void a(a_2 interstitial, com.google.android.gms.ads.e.a_2 info);

  public abstract void f(a_2 interstitial);
}
