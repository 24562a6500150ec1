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
    private Context context;
    private com.google.android.gms.ads.e.a.b mediationListener;
    private String adUnitId;
    protected com.google.android.gms.ads.h interstitialAd;
    protected e_2 adView;
    private com.google.android.gms.ads.b_2 adLoader;
    private com.google.android.gms.ads.h pendingInterstitialAd;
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
            pendingInterstitialAd = null;
        }

        @Override
        public final void e()
        {
            mediationListener.f(AbstractAdMobAdapter.this);
        }
    };

    @Override
    public final void a(Context context, com.google.android.gms.ads.d.h listener, Bundle params1,
            l mI, Bundle mediationExtras)
    {
        NativeListenerForwarder mediationListener = new NativeListenerForwarder(this, listener);

        String pubId = params1.getString("pubid");
        com.google.android.gms.ads.b_2.a_2 adLoaderBuilder = new com.google.android.gms.ads.b_2.a_2(context,
                pubId).a((com.google.android.gms.ads.a_2) mediationListener);

        com.google.android.gms.ads.b.b adOptions = mI.h();
        if (adOptions != null)
        {
            adLoaderBuilder.a(adOptions);
        }

        if (mI.i())
        {
            adLoaderBuilder.a((com.google.android.gms.ads.b.d.a_2) mediationListener);
        }

        if (mI.j())
        {
            adLoaderBuilder.a((com.google.android.gms.ads.b.e.a_2) mediationListener);
        }

        adLoader = adLoaderBuilder.a();
        adLoader.a(buildAdRequest(context, mI, mediationExtras, params1));
    }

    private c_2 buildAdRequest(Context context,
                                 com.google.android.gms.ads.d.a_2 mI,
                                 Bundle customEventExtras,
                                 Bundle customEventServerParameters)
    {
        c_2.a_2 builder = new c_2.a_2();
        Date birthday = mI.a();
        if (birthday != null)
        {
            builder.a(birthday);
        }

        int gender = mI.b();
        if (gender != 0)
        {
            builder.a(gender);
        }

        Set<String> keywords = mI.c();
        if (keywords != null)
        {
            for (String keyword : keywords)
            {
                builder.a(keyword);
            }
        }

        Location location = mI.d();
        if (location != null)
        {
            builder.a(location);
        }

        if (mI.f())
        {
            u.a();
            builder.b(com.google.android.gms.ads.internal.util.client.a_2.a(context));
        }

        if (mI.e() != -1)
        {
            builder.a(mI.e() == 1);
        }

        builder.b(mI.g());
        builder.a(com.google.a.b.a.a_2.class,
            buildCustomEventExtras(customEventExtras, customEventServerParameters));
        return builder.a();
    }

    protected abstract Bundle buildCustomEventExtras(Bundle params1, Bundle customEventServerParameters);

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
            Bundle params1, d_2 adSize,
            com.google.android.gms.ads.d.a_2 mI, Bundle mediationExtras)
    {
        adView = new e_2(context);
        adView.a(new d_2(adSize.b(), adSize.a()));
        adView.a(getAdUnitId(params1));
        adView.a(new BannerListenerForwarder(this, mediationListener));
        adView.a(buildAdRequest(context, mI, mediationExtras, params1));
    }

    @Override
    public final void a(Context context, final com.google.android.gms.ads.d.f mediationListener,
                          Bundle params1, com.google.android.gms.ads.d.a_2 mI,
                          Bundle mediationExtras)
    {
        interstitialAd = new com.google.android.gms.ads.h(context);
        interstitialAd.a(getAdUnitId(params1));
        interstitialAd.a(new InterstitialListenerForwarder(this, mediationListener));
        interstitialAd.a(buildAdRequest(context, mI, mediationExtras, params1));
    }

    @Override
    public final void a(Context context, String adUnitId,
        com.google.android.gms.ads.e.a.b listener)
    {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        mediationListener = listener;
        mediationListener.a(this);
    }

    @Override
    public final void a(com.google.android.gms.ads.d.a_2 mI,
        Bundle params1, Bundle mediationExtras)
    {
        if (context != null && mediationListener != null)
        {
            pendingInterstitialAd = new com.google.android.gms.ads.h(context);
            pendingInterstitialAd.c();
            pendingInterstitialAd.a(getAdUnitId(params1));
            pendingInterstitialAd.a(this.adListener);
            pendingInterstitialAd.b(adUnitId);
            pendingInterstitialAd.a(buildAdRequest(context, mI, mediationExtras, params1));
        }
        else
        {
            hf.b("AdMobAdapter.loadAd called before initialize.");
        }
    }

    @Override
    public final void b()
    {
        if (adView != null)
        {
            adView.b();
        }
    }

    @Override
    public final void c()
    {
        if (adView != null)
        {
            adView.a();
        }
    }

    @Override
    public final View d()
    {
        return adView;
    }

    @Override
    public final void e()
    {
        interstitialAd.b();
    }

    @Override
    public final Bundle f()
    {
        return new com.google.android.gms.ads.d.b.a_2().a().b();
    }

    @Override
    public final void g()
    {
        pendingInterstitialAd.b();
    }

    @Override
    public final boolean h()
    {
        return mediationListener != null;
    }

    static final class AppInstallAdMapper extends com.google.android.gms.ads.d.j
    {
        private final com.google.android.gms.ads.b.d appInstallAd;

        public AppInstallAdMapper(com.google.android.gms.ads.b.d appInstallAd1)
        {
            appInstallAd = appInstallAd1;
            a(appInstallAd1.b().toString());
            a(appInstallAd1.c());
            b(appInstallAd1.d().toString());
            a(appInstallAd1.e());
            c(appInstallAd1.f().toString());
            a(appInstallAd1.g().doubleValue());
            d(appInstallAd1.h().toString());
            e(appInstallAd1.i().toString());
            a();
            b();
        }

        @Override
        public final void a(View view)
        {
            if (view instanceof com.google.android.gms.ads.b.c)
            {
                com.google.android.gms.ads.b.c.a(appInstallAd);
            }
        }
    }

    static final class ContentAdMapper extends k
    {
        private final com.google.android.gms.ads.b.e contentAd;

        public ContentAdMapper(com.google.android.gms.ads.b.e contentAd1)
        {
            contentAd = contentAd1;
            a(contentAd1.b().toString());
            a(contentAd1.c());
            b(contentAd1.d().toString());
            a(contentAd1.e());
            c(contentAd1.f().toString());
            d(contentAd1.g().toString());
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

    static final class NativeListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.b.d.a_2, com.google.android.gms.ads.b.e.a_2, com.google.android.gms.ads.internal.client.a_2
    {
        final AbstractAdMobAdapter adapter;
        final com.google.android.gms.ads.d.h listener;

        public NativeListenerForwarder(AbstractAdMobAdapter adapter1, com.google.android.gms.ads.d.h listener1)
        {
            adapter = adapter1;
            listener = listener1;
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

    static final class BannerListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.internal.client.a_2
    {
        final com.google.android.gms.ads.d.d listener;
        final AbstractAdMobAdapter adapter;

        public BannerListenerForwarder(AbstractAdMobAdapter adapter1, com.google.android.gms.ads.d.d listener1)
        {
            adapter = adapter1;
            listener = listener1;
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

    static final class InterstitialListenerForwarder extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.internal.client.a_2
    {
        final com.google.android.gms.ads.d.f listener;
        final AbstractAdMobAdapter adapter;

        public InterstitialListenerForwarder(AbstractAdMobAdapter adapter1, com.google.android.gms.ads.d.f listener)
        {
            this.adapter = adapter1;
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
