/*
 * Loads custom-event classes by name for three request methods. Each method reads "class_name"
 * from the server parameters and creates that class reflectively into the field for its request
 * kind. If loading fails, it passes error code 0 to that method's listener. On success it pairs
 * this adapter with the listener in a holder (a_2, b_2 or c). The lifecycle methods a, b, c and e
 * do nothing.
 */
package com.google.android.gms.ads.d.a;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.d.g;
import com.google.android.gms.ads.d.h;
import com.google.android.gms.ads.d.l;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.b.hf;

public final class b
implements com.google.android.gms.ads.d.c, com.google.android.gms.ads.d.e, g
{
  /**
   * Each field holds the instance from the latest request of its kind and is overwritten, possibly
   * with null, on every such request.
   */
  com.google.android.gms.ads.d.a.c a;
  e b;
  f c;
  private View d;

  // creates the class named in the server parameters; null when that fails
  private static <T> T a(String className)
  {
    Object instance;
    try
    {
      // A missing class, the lack of an accessible no-argument constructor, or a throwing
      // constructor all end in the catch below.
      instance = Class.forName(className).newInstance();
    }
    catch (Throwable throwable)
    {
      hf.d("Could not instantiate custom event adapter: " + className + ". " + throwable.getMessage());
      instance = null;
    }
    // The cast is unchecked here; the real type check happens where the caller assigns the result
    // to a typed field.
    return (T) instance;
  }

  @Override
  public final View d()
  {
    return this.d;
  }

  @Override
  public final void a()
  {
  }

  @Override
  public final void b()
  {
  }

  @Override
  public final void c()
  {
  }

  @Override
  public final void e()
  {
  }

  @Override
  public final void a(Context context, com.google.android.gms.ads.d.d listener, Bundle serverParameters, d_2 adSize, com.google.android.gms.ads.d.a_2 request, Bundle extras)
  {
    // A missing "class_name" makes Class.forName fail, so the helper returns null. A class that
    // loads but is not a c throws ClassCastException at this assignment, outside the helper's
    // catch.
    this.a = a(serverParameters.getString("class_name"));
    if (this.a == null)
    {
      // Reports error code 0 and leaves the field null.
      listener.a(0);
    }
    else
    {
      if (extras != null)
        extras.getBundle(serverParameters.getString("class_name"));
      new a_2(this, listener);
      serverParameters.getString("parameter");
    }
  }

  @Override
  public final void a(Context context, com.google.android.gms.ads.d.f listener, Bundle serverParameters, com.google.android.gms.ads.d.a_2 request, Bundle extras)
  {
    this.b = a(serverParameters.getString("class_name"));
    if (this.b == null)
    {
      listener.b(0);
    }
    else
    {
      if (extras != null)
        extras.getBundle(serverParameters.getString("class_name"));
      new b_2(this, listener);
      serverParameters.getString("parameter");
    }
  }

  @Override
  public final void a(Context context, h listener, Bundle serverParameters, l adOptions, Bundle extras)
  {
    this.c = a(serverParameters.getString("class_name"));
    if (this.c == null)
    {
      listener.c(0);
    }
    else
    {
      if (extras != null)
        extras.getBundle(serverParameters.getString("class_name"));
      new c(this, listener);
      serverParameters.getString("parameter");
    }
  }

  static final class a_2
  {
    private final b a;
    private final com.google.android.gms.ads.d.d b;

    public a_2(b adapter, com.google.android.gms.ads.d.d listener)
    {
      this.a = adapter;
      this.b = listener;
    }
  }

  /**
   * Unlike a_2 and c, b_2 is an inner class, so each instance also holds a hidden reference to its
   * enclosing b.
   */
  final class b_2
  {
    private final b b;
    private final com.google.android.gms.ads.d.f c;

    public b_2(b adapter, com.google.android.gms.ads.d.f listener)
    {
      this.b = adapter;
      this.c = listener;
    }
  }

  static final class c
  {
    private final b a;
    private final h b;

    public c(b adapter, h listener)
    {
      this.a = adapter;
      this.b = listener;
    }
  }
}
