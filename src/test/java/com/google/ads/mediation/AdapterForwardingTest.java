package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.custom.CustomEventAdapter;
import com.google.ads.mediation.custom.CustomEventServerParameters;
import com.google.android.gms.ads.d.d;
import com.google.android.gms.ads.d.f;
import com.google.android.gms.ads.d.h;
import com.google.android.gms.ads.d_2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterForwardingTest {
    private final List<String> calls = new ArrayList<>();

    static final class Adapter extends AbstractAdMobAdapter {
        @Override
        protected Bundle buildCustomEventExtras(Bundle extras, Bundle serverParameters) {
            return new Bundle();
        }
    }

    // A listener that records each call as name[args]; answers false, 0 or null.
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
        });
    }

    private static void fireAll(com.google.android.gms.ads.a_2 forwarder) {
        forwarder.a();
        forwarder.a(7);
        forwarder.b();
        forwarder.c();
        forwarder.d();
        forwarder.e();
    }

    @Test
    public void customEventsFailWhenClassCannotBeMade() {
        CustomEventServerParameters params = new CustomEventServerParameters();
        params.className = "no.such.Event";
        CustomEventAdapter adapter = new CustomEventAdapter();
        adapter.requestBannerAd(error -> calls.add("banner " + error), params, null);
        adapter.requestInterstitialAd(error -> calls.add("interstitial " + error), params, null);
        assertEquals(List.of("banner INTERNAL_ERROR", "interstitial INTERNAL_ERROR"), calls);

        calls.clear();
        Bundle server = new Bundle();
        server.putString("class_name", "no.such.Event");
        com.google.android.gms.ads.d.a.b events = new com.google.android.gms.ads.d.a.b();
        events.a(null, recorder(d.class, calls), server, null, null, null);
        events.a(null, recorder(f.class, calls), server, null, null);
        events.a(null, recorder(h.class, calls), server, null, null);
        assertEquals(List.of("a[0]", "b[0]", "c[0]"), calls);
    }

    @Test
    public void forwardersPassCallsToMediationListeners() {
        Adapter adapter = new Adapter();
        fireAll(new AbstractAdMobAdapter.BannerListenerForwarder(adapter, recorder(d.class, calls)));
        assertEquals(List.of("a", "a[7]", "b", "c", "d", "e"), calls);
        calls.clear();
        fireAll(new AbstractAdMobAdapter.InterstitialListenerForwarder(adapter, recorder(f.class, calls)));
        assertEquals(List.of("f", "b[7]", "g", "h", "i", "j"), calls);
        calls.clear();
        fireAll(new AbstractAdMobAdapter.NativeListenerForwarder(adapter, recorder(h.class, calls)));
        assertEquals(List.of("c[7]", "k", "l", "m", "n"), calls);
    }

    @Test
    public void loadedRequestsReportLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putString("pubid", "ca-app-pub-1/2");
        com.google.android.gms.ads.d.a_2 request = recorder(com.google.android.gms.ads.d.a_2.class, new ArrayList<>());
        Adapter adapter = new Adapter();
        adapter.a(context, recorder(d.class, calls), params, new d_2(320, 50), request, null);
        adapter.a(context, recorder(f.class, calls), params, request, null);
        assertEquals(List.of("a", "f"), calls);
    }
}
