/*
 * Adapts banner, interstitial and native loads from a mediation layer onto ad SDK objects, plus a
 * second interstitial path that must be initialized before it loads. Each load builds its SDK
 * request through buildAdRequest, which copies targeting from the mediation request and attaches
 * the extras a subclass returns from buildCustomEventExtras. The caller's listener is wrapped in a
 * forwarder class that relays each SDK callback to a listener method. Loaded objects stay in
 * fields so that b(), c(), d(), e() and g() can act on them later, and a() drops them. The
 * initialized path depends on a(Context, String, listener) storing the context and listener that
 * its load method checks and that adListener reports to.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d.k;
import com.google.android.gms.ads.d.l;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.internal.client.u;
import com.google.android.gms.b.gb;
import com.google.android.gms.b.hf;
import com.google.android.gms.b.iu;

import java.util.Date;
import java.util.Set;

@gb
public abstract class AbstractAdMobAdapter implements com.google.android.gms.ads.d.c, com.google.android.gms.ads.d.e, com.google.android.gms.ads.d.g, com.google.android.gms.ads.e.a.a_2, iu
{
    /**
     * Application context saved by a(Context, String, listener); while it is null, the second
     * interstitial load logs a message instead of loading.
     */
    private Context context;
    /**
     * Listener set during that initialize step; adListener reports every callback to it, and h()
     * tests it for null.
     */
    private com.google.android.gms.ads.e.a.b mediationListener;
    /**
     * Id given at initialize time and passed to pendingInterstitialAd.b, separate from the pubid
     * read from the server parameters on each load.
     */
    private String adUnitId;
    protected com.google.android.gms.ads.h interstitialAd;
    protected e_2 adView;
    private com.google.android.gms.ads.b_2 adLoader;
    /**
     * Interstitial of the initialize-then-load path; adListener.d and a() both clear it, so g()
     * needs a fresh load after either one.
     */
    private com.google.android.gms.ads.h pendingInterstitialAd;
    /**
     * Relays each SDK callback to mediationListener with this adapter as the source; only d() also
     * changes adapter state.
     */
    final com.google.android.gms.ads.e.b adListener = new com.google.android.gms.ads.e.b()
    {
        @Override
        public final void a()
        {
            mediationListener.b(AbstractAdMobAdapter.this);
        }

        @Override
        public final void a(int errorCode)
        {
            mediationListener.a(AbstractAdMobAdapter.this, errorCode);
        }

        @Override
        public final void a(com.google.android.gms.ads.e.a_2 adInfo)
        {
            mediationListener.a(AbstractAdMobAdapter.this, adInfo);
        }

        @Override
        public final void b()
        {
            mediationListener.c(AbstractAdMobAdapter.this);
        }

        @Override
        public final void c()
        {
            mediationListener.d(AbstractAdMobAdapter.this);
        }

        @Override
        public final void d()
        {
            mediationListener.e(AbstractAdMobAdapter.this);
            // Cleared only after the listener has been told.
            pendingInterstitialAd = null;
        }

        @Override
        public final void e()
        {
            mediationListener.f(AbstractAdMobAdapter.this);
        }
    };

    @Override
    public final void a(Context context, com.google.android.gms.ads.d.h listener, Bundle serverParameters,
            l mediationAdRequest, Bundle mediationExtras)
    {
        // One forwarder fills every native role: it is the loader's listener and, when the request
        // asks for it, each native ad listener too.
        NativeListenerForwarder nativeListener = new NativeListenerForwarder(this, listener);

        String pubId = serverParameters.getString("pubid");
        // Built from the server's pubid, so a missing key passes null as the id.
        com.google.android.gms.ads.b_2.a_2 adLoaderBuilder = new com.google.android.gms.ads.b_2.a_2(context,
                pubId).a((com.google.android.gms.ads.a_2) nativeListener);

        com.google.android.gms.ads.b.b adOptions = mediationAdRequest.h();
        if (adOptions != null)
        {
            adLoaderBuilder.a(adOptions);
        }

        // i() and j() choose which native ad kinds are requested; each one registers the same
        // forwarder under a different interface.
        if (mediationAdRequest.i())
        {
            adLoaderBuilder.a((com.google.android.gms.ads.b.d.a_2) nativeListener);
        }

        if (mediationAdRequest.j())
        {
            adLoaderBuilder.a((com.google.android.gms.ads.b.e.a_2) nativeListener);
        }

        // The loader is kept in a field so that a() can drop it, and the request goes out as soon
        // as it is built.
        adLoader = adLoaderBuilder.a();
        adLoader.a(buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters));
    }

    /**
     * Copies targeting from the mediation request into a fresh builder, skipping unset values,
     * then attaches the subclass's extras under the key com.google.a.b.a.a_2.class.
     */
    private c_2 buildAdRequest(Context context,
                                 com.google.android.gms.ads.d.a_2 mediationAdRequest,
                                 Bundle mediationExtras,
                                 Bundle serverParameters)
    {
        c_2.a_2 builder = new c_2.a_2();
        Date birthday = mediationAdRequest.a();
        if (birthday != null)
        {
            builder.a(birthday);
        }

        int gender = mediationAdRequest.b();
        // Zero counts as unset and is not forwarded.
        if (gender != 0)
        {
            builder.a(gender);
        }

        Set<String> keywords = mediationAdRequest.c();
        // A null set adds nothing; otherwise each keyword is added with its own call.
        if (keywords != null)
        {
            for (String keyword : keywords)
            {
                builder.a(keyword);
            }
        }

        Location location = mediationAdRequest.d();
        if (location != null)
        {
            builder.a(location);
        }

        // Only when f() is true does a value derived from the context go to builder.b, and u.a()
        // runs first.
        if (mediationAdRequest.f())
        {
            u.a();
            builder.b(com.google.android.gms.ads.internal.util.client.a_2.a(context));
        }

        // e() takes three states: -1 leaves the flag unset, 1 gives a(true), and any other value
        // gives a(false); for example 0 gives a(false).
        if (mediationAdRequest.e() != -1)
        {
            builder.a(mediationAdRequest.e() == 1);
        }

        // g() is always forwarded, unlike the optional values above.
        builder.b(mediationAdRequest.g());
        builder.a(com.google.a.b.a.a_2.class,
            buildCustomEventExtras(mediationExtras, serverParameters));
        return builder.a();
    }

    /**
     * Subclasses build the extras Bundle from the caller's extras and server parameters; every
     * request this class builds carries it.
     */
    protected abstract Bundle buildCustomEventExtras(Bundle mediationExtras, Bundle serverParameters);

    /**
     * Reads the pubid key; Bundle.getString returns null when the key is absent.
     */
    public String getAdUnitId(Bundle params)
    {
        return params.getString("pubid");
    }

    @Override
    public final void a()
    {
        if (adView != null)
        {
            adView.d();
            adView = null;
        }

        if (interstitialAd != null)
        {
            interstitialAd = null;
        }

        if (adLoader != null)
        {
            adLoader = null;
        }

        if (pendingInterstitialAd != null)
        {
            pendingInterstitialAd = null;
        }
    }

    @Override
    public final void a(Context context, com.google.android.gms.ads.d.d mediationListener,
            Bundle serverParameters, d_2 adSize,
            com.google.android.gms.ads.d.a_2 mediationAdRequest, Bundle mediationExtras)
    {
        // Each banner load makes a new view and keeps it in adView, so b(), c() and d() act on the
        // latest one.
        adView = new e_2(context);
        // The size is copied into a new d_2 from adSize.b() and adSize.a(), in that order.
        adView.a(new d_2(adSize.b(), adSize.a()));
        adView.a(getAdUnitId(serverParameters));
        adView.a(new BannerListenerForwarder(this, mediationListener));
        adView.a(buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters));
    }

    @Override
    public final void a(Context context, final com.google.android.gms.ads.d.f mediationListener,
                          Bundle serverParameters, com.google.android.gms.ads.d.a_2 mediationAdRequest,
                          Bundle mediationExtras)
    {
        // Replaces any earlier interstitialAd; e() calls b() on this field, so a load must come
        // first.
        interstitialAd = new com.google.android.gms.ads.h(context);
        interstitialAd.a(getAdUnitId(serverParameters));
        interstitialAd.a(new InterstitialListenerForwarder(this, mediationListener));
        interstitialAd.a(buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters));
    }

    @Override
    public final void a(Context context, String adUnitId,
        com.google.android.gms.ads.e.a.b listener)
    {
        // Keeps the application context rather than the one passed in, for use by later loads.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        mediationListener = listener;
        // The listener is called with this adapter only after all three fields are set.
        mediationListener.a(this);
    }

    @Override
    public final void a(com.google.android.gms.ads.d.a_2 mediationAdRequest,
        Bundle serverParameters, Bundle mediationExtras)
    {
        // Both fields come from the initialize method; without it the load does not happen and a
        // message is logged.
        if (context != null && mediationListener != null)
        {
            pendingInterstitialAd = new com.google.android.gms.ads.h(context);
            // c() runs on the new object before its id, listener and request are set.
            pendingInterstitialAd.c();
            pendingInterstitialAd.a(getAdUnitId(serverParameters));
            pendingInterstitialAd.a(this.adListener);
            pendingInterstitialAd.b(adUnitId);
            pendingInterstitialAd.a(buildAdRequest(context, mediationAdRequest, mediationExtras, serverParameters));
        }
        else
        {
            hf.b("AdMobAdapter.loadAd called before initialize.");
        }
    }

    @Override
    public final void b()
    {
        // Acts only when a banner has been loaded; otherwise it does nothing.
        if (adView != null)
        {
            adView.b();
        }
    }

    @Override
    public final void c()
    {
        // Same guard as b(): with no banner view, nothing happens.
        if (adView != null)
        {
            adView.a();
        }
    }

    @Override
    public final View d()
    {
        // Null before any banner load and after a().
        return adView;
    }

    @Override
    public final void e()
    {
        // Needs a prior load through the interstitial method above, since interstitialAd is only
        // assigned there.
        interstitialAd.b();
    }

    @Override
    public final Bundle f()
    {
        // Builds a new Bundle on every call.
        return new com.google.android.gms.ads.d.b.a_2().a().b();
    }

    @Override
    public final void g()
    {
        // Needs a load through the initialized path with no adListener.d or a() since then,
        // because both set this field to null.
        pendingInterstitialAd.b();
    }

    @Override
    public final boolean h()
    {
        // True once the initialize method has run; a() does not reset it.
        return mediationListener != null;
    }

    /**
     * Copies an app-install ad's values into the mapper at construction; each value passed through
     * toString or doubleValue must be non-null, or the constructor throws NullPointerException.
     */
    static final class AppInstallAdMapper extends com.google.android.gms.ads.d.j
    {
        private final com.google.android.gms.ads.b.d appInstallAd;

        public AppInstallAdMapper(com.google.android.gms.ads.b.d appInstallAd)
        {
            this.appInstallAd = appInstallAd;
            a(appInstallAd.b().toString());
            a(appInstallAd.c());
            b(appInstallAd.d().toString());
            a(appInstallAd.e());
            c(appInstallAd.f().toString());
            a(appInstallAd.g().doubleValue());
            d(appInstallAd.h().toString());
            e(appInstallAd.i().toString());
            // a() and b() run only after every value is copied.
            a();
            b();
        }

        @Override
        public final void a(View view)
        {
            // Only views of type com.google.android.gms.ads.b.c pass the ad to c.a; any other view
            // is ignored.
            if (view instanceof com.google.android.gms.ads.b.c)
            {
                com.google.android.gms.ads.b.c.a(appInstallAd);
            }
        }
    }

    /**
     * Same pattern as AppInstallAdMapper, with fewer values and no numeric one.
     */
    static final class ContentAdMapper extends k
    {
        private final com.google.android.gms.ads.b.e contentAd;

        public ContentAdMapper(com.google.android.gms.ads.b.e contentAd)
        {
            this.contentAd = contentAd;
            a(contentAd.b().toString());
            a(contentAd.c());
            b(contentAd.d().toString());
            a(contentAd.e());
            c(contentAd.f().toString());
            d(contentAd.g().toString());
            a();
            b();
        }

        @Override
        public final void a(View view)
        {
            if (view instanceof com.google.android.gms.ads.b.c)
            {
                com.google.android.gms.ads.b.c.a(contentAd);
            }
        }
    }

    /**
     * Turns loader callbacks into calls on the native listener; the two ad callbacks wrap the
     * received ad in its mapper before passing it on.
     */
    static final class NativeListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.b.d.a_2, com.google.android.gms.ads.b.e.a_2, com.google.android.gms.ads.internal.client.a_2
    {
        final AbstractAdMobAdapter adapter;
        final com.google.android.gms.ads.d.h listener;

        public NativeListenerForwarder(AbstractAdMobAdapter adapter, com.google.android.gms.ads.d.h listener)
        {
            this.adapter = adapter;
            this.listener = listener;
        }

        @Override
        public final void a(com.google.android.gms.ads.b.d appInstallAd)
        {
            listener.a(new AppInstallAdMapper(appInstallAd));
        }

        @Override
        public final void a(com.google.android.gms.ads.b.e contentAd)
        {
            listener.a(new ContentAdMapper(contentAd));
        }

        @Override
        public final void a()
        {
        }

        @Override
        public final void a(int i)
        {
            listener.c(i);
        }

        @Override
        public final void b()
        {
            listener.k();
        }

        @Override
        public final void c()
        {
            listener.l();
        }

        @Override
        public final void d()
        {
            listener.m();
        }

        @Override
        public final void e()
        {
            listener.n();
        }
    }

    /**
     * Maps each SDK callback one-to-one onto the banner listener's method with the same name and
     * argument.
     */
    static final class BannerListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.internal.client.a_2
    {
        final com.google.android.gms.ads.d.d listener;
        final AbstractAdMobAdapter adapter;

        public BannerListenerForwarder(AbstractAdMobAdapter adapter, com.google.android.gms.ads.d.d listener)
        {
            this.adapter = adapter;
            this.listener = listener;
        }

        @Override
        public final void a()
        {
            listener.a();
        }

        @Override
        public final void a(int i)
        {
            listener.a(i);
        }

        @Override
        public final void b()
        {
            listener.b();
        }

        @Override
        public final void c()
        {
            listener.c();
        }

        @Override
        public final void d()
        {
            listener.d();
        }

        @Override
        public final void e()
        {
            listener.e();
        }
    }

    /**
     * Maps the SDK callbacks a(), a(int) and b() through e() onto the interstitial listener's f(),
     * b(int) and g() through j(), in that order.
     */
    static final class InterstitialListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.internal.client.a_2
    {
        final com.google.android.gms.ads.d.f listener;
        final AbstractAdMobAdapter adapter;

        public InterstitialListenerForwarder(AbstractAdMobAdapter adapter, com.google.android.gms.ads.d.f listener)
        {
            this.adapter = adapter;
            this.listener = listener;
        }

        @Override
        public final void a()
        {
            listener.f();
        }

        @Override
        public final void a(int i)
        {
            listener.b(i);
        }

        @Override
        public final void b()
        {
            listener.g();
        }

        @Override
        public final void c()
        {
            listener.h();
        }

        @Override
        public final void d()
        {
            listener.i();
        }

        @Override
        public final void e()
        {
            listener.j();
        }
    }
}
