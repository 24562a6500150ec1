/*
 * Caches tokens per API key. a(apiKey) returns the single m for that key from a static weak map,
 * creating it under a global lock. a(scopes, token) stores a token under its scope set while
 * holding that m's own lock. Scope sets become keys by sorting and joining with spaces, so the
 * same scopes in any order share one entry.
 */
package com.google.ads.mediation;

import android.text.TextUtils;

import com.google.android.gms.b.kj;
import com.google.android.gms.b.kl;
import com.google.android.gms.common.internal.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class m
{
  /**
   * Weak keys: once no strong reference to an API key string remains, its entry may be cleared,
   * and a later a(apiKey) then creates a new, empty cache.
   */
  private static final WeakHashMap<String, m> a = new WeakHashMap();
  private static final Lock b = new ReentrantLock();
  private final Map<String, a_2> d;
  private final Lock c = new ReentrantLock();

  private m(Map<String, a_2> tokens)
  {
    this.d = tokens;
  }

  public static m a(String apiKey)
  {
    y.a(apiKey);
    b.lock();
    m cache;
    try
    {
      cache = a.get(apiKey);
      if (cache == null)
      {
        cache = new m(new b());
        a.put(apiKey, cache);
      }
    }
    finally
    {
      b.unlock();
    }
    return cache;
  }

  public final boolean a(Set<String> scopes, a_2 token)
  {
    y.a(scopes);
    y.a(token);
    // Refuses empty scope sets and tokens already inside their expiry margin, returning false
    // without storing anything.
    if ((scopes.size() == 0) || (token.a()))
      return false;
    ArrayList sortedScopes = new ArrayList(scopes);
    Collections.sort(sortedScopes);
    this.c.lock();
    try
    {
      // Example: scopes {"profile", "email"} give the key "email profile"; storing again under the
      // same set replaces the earlier token.
      String key = TextUtils.join(" ", sortedScopes);
      this.d.put(key, token);
      return true;
    }
    finally
    {
      this.c.unlock();
    }
  }

  public static final class a_2
  {
    private final long b;
    private final kj c;
    private final String a;

    public a_2(String value, long expiryTime) {
			this(value, expiryTime, kl.d());
		}

    private a_2(String value, long expiryTime, kj clock)
    {
      this.a = y.a(value);
      y.b(expiryTime > 0L);
      this.b = expiryTime;
      this.c = y.a(clock);
    }

    // counts as expired from 300 seconds before the expiry time on
    public final boolean a()
    {
      // Example: with b = 10000 and c.a() = 9,700,000, the check is 9700 >= 9700, so the token
      // already counts as expired.
      if (this.c.a() / 1000L >= this.b - 300L)
        return true;
      return false;
    }
  }

  // keeps at most twenty entries, dropping the eldest
  static final class b<K, V> extends LinkedHashMap<K, V>
  {
    private final int a;

    public b()
    {
      this.a = 20;
    }

    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
      // The map keeps insertion order, and replacing a key's value keeps its old place, so the
      // entry first inserted is removed first.
      return size() > this.a;
    }
  }
}
