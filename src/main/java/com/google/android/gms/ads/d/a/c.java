/*
 * Adds nothing to a_2; b's request method that takes an ad size stores its loaded class as this
 * type.
 */
package com.google.android.gms.ads.d.a;

public abstract interface c
  extends a_2
{
}
