/*
 * Adds nothing to a_2; b's request method that takes ad options stores its loaded class as this
 * type.
 */
package com.google.android.gms.ads.d.a;

public abstract interface f
  extends a_2
{
}
