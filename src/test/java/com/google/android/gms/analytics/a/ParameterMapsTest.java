package com.google.android.gms.analytics.a;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ParameterMapsTest {
    @Test
    public void prefixIsAddedToEveryKey() {
        a_2 product = new a_2();
        product.a.put("id", "p1");
        product.a.put("nm", "Hat");
        c promotion = new c();
        promotion.a.put("id", "x9");
        assertEquals(Map.of("pr1id", "p1", "pr1nm", "Hat"), product.a("pr1"));
        assertEquals(Map.of("promo2id", "x9"), promotion.a("promo2"));
    }

    @Test
    public void actionStringDropsLeadingAmpersand() {
        b action = new b();
        action.a = new HashMap<>(Map.of("&pa", "purchase", "&ti", "T1", "col", "5"));
        assertEquals("{col=5, pa=purchase, ti=T1}", action.toString());
    }
}
