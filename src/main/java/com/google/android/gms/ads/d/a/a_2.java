/*
 * Declares nothing; c, e and f in this package extend it as a shared supertype.
 */
package com.google.android.gms.ads.d.a;

public interface a_2
{
}
