package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {
    private static m.a_2 tokenExpiringIn(long seconds) {
        return new m.a_2("token", System.currentTimeMillis() / 1000 + seconds);
    }

    @Test
    public void oneCachePerApiKey() {
        assertSame(m.a("key-1"), m.a("key-1"));
        assertNotSame(m.a("key-1"), m.a("key-2"));
    }

    @Test
    public void refusesEmptyScopesAndTokensWithinFiveMinutesOfExpiry() {
        m cache = m.a("key-3");
        Set<String> scopes = Set.of("email", "profile");
        assertFalse(cache.a(Collections.emptySet(), tokenExpiringIn(400)));
        assertFalse(cache.a(scopes, tokenExpiringIn(200)));
        assertTrue(cache.a(scopes, tokenExpiringIn(400)));
    }

    @Test
    public void keepsTwentyNewestEntries() {
        m.b<String, Integer> entries = new m.b<>();
        for (int i = 0; i <= 20; i++) {
            entries.put("k" + i, i);
        }
        assertEquals(20, entries.size());
        assertFalse(entries.containsKey("k0"));
        assertTrue(entries.containsKey("k20"));
    }
}
