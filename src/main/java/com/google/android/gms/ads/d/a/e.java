/*
 * Adds nothing to a_2; b's request method with an f listener stores its loaded class as this type.
 */
package com.google.android.gms.ads.d.a;

public abstract interface e
  extends a_2
{
}
