/*
 * Serves banner and interstitial requests by creating, through reflection, the class named in the
 * server parameters. Each request casts its generic arguments to CustomEventServerParameters and
 * to the extras type given by getAdditionalParametersType, then creates the class. If creation
 * fails, INTERNAL_ERROR goes to the listener and the request stops. Otherwise the server label is
 * handed to the extras object when one is present, and a forwarder binding this adapter to the
 * listener is created.
 */
package com.google.ads.mediation.custom;

import android.view.View;

import com.google.ads.mediation.MediationAdditionalParameters;
import com.google.ads.mediation.MediationBannerAdapter;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialAdapter;
import com.google.ads.mediation.MediationInterstitialListener;
import com.google.ads.mediation.MediationServerParameters;
import com.google.android.gms.b.hf;

/**
 * The {@link CustomEventAdapter} class instantiates the custom event named in
 * {@link CustomEventServerParameters#className} for a banner or an interstitial request.
 */
public final class CustomEventAdapter
    implements MediationBannerAdapter, MediationInterstitialAdapter
{
    /**
     * Set by each banner request; null when the last named class could not be created.
     */
    CustomEventBanner bannerAdapter;
    private View bannerView;
    CustomEventInterstitial interstitialAdapter;

    @Override
    public final void requestBannerAd(MediationBannerListener listener,
            MediationServerParameters serverParameters, MediationAdditionalParameters additionalParameters)
    {
        // Throws ClassCastException if the caller passes parameter types other than those named by
        // getServerParametersType and getAdditionalParametersType.
        CustomEventServerParameters customEventServerParameters = (CustomEventServerParameters)
                serverParameters;
        com.google.android.gms.ads.d.a.d customEventExtra = (com.google.android.gms.ads.d.a.d) additionalParameters;
        // If the created object is not a CustomEventBanner, the cast at this assignment throws
        // ClassCastException outside the catch in instantiateCustomEvent.
        bannerAdapter = instantiateCustomEvent(customEventServerParameters.className);
        if (bannerAdapter == null)
        {
            listener.onBannerFailedToLoad(com.google.a.a_2.a_3.INTERNAL_ERROR);
            return;
        }

        // Extras are optional; when present they receive the server label.
        if (customEventExtra != null)
        {
            customEventExtra.a(customEventServerParameters.label);
        }

        new BannerForwarder(this, listener);
    }

    @Override
    public final void requestInterstitialAd(
            MediationInterstitialListener listener, MediationServerParameters serverParameters,
            MediationAdditionalParameters additionalParameters)
    {
        CustomEventServerParameters customEventServerParameters = (CustomEventServerParameters)
                serverParameters;
        com.google.android.gms.ads.d.a.d customEventExtra = (com.google.android.gms.ads.d.a.d) additionalParameters;
        // Same flow as the banner request, with its own field and failure callback.
        interstitialAdapter = instantiateCustomEvent
                (customEventServerParameters.className);
        if (interstitialAdapter == null)
        {
            listener.onInterstitialFailedToLoad(com.google.a.a_2.a_3.INTERNAL_ERROR);
            return;
        }

        if (customEventExtra != null)
        {
            customEventExtra.a(customEventServerParameters.label);
        }

        new InterstitialForwarder(this, listener);
    }

    /**
     * Creates an instance of the class with the given name, or returns null if that fails.
     * 
     * @param className the class name for the custom event adapter
     */
    private static <T> T instantiateCustomEvent(String className)
    {
        // Catching Throwable turns every failure (missing class, no public no-argument
        // constructor, abstract class, or an exception in the constructor) into a logged message
        // and a null result.
        try
        {
            return (T) Class.forName(className).newInstance();
        }
        catch (Throwable e)
        {
            hf.d("Could not instantiate custom event adapter: " + className + ". " + e.getMessage
                    ());
            return null;
        }
    }

    @Override
    public final Class<com.google.android.gms.ads.d.a.d> getAdditionalParametersType()
    {
        return com.google.android.gms.ads.d.a.d.class;
    }

    @Override
    public final Class<CustomEventServerParameters> getServerParametersType()
    {
        return CustomEventServerParameters.class;
    }

    @Override
    public final View getBannerView()
    {
        // Returns the stored view; null until it is set.
        return bannerView;
    }

    /**
     * Pairs the adapter with the banner listener; being static, it holds no implicit outer
     * reference.
     */
    static final class BannerForwarder
    {
        private final MediationBannerListener listener;
        private final CustomEventAdapter adapter;

        public BannerForwarder(CustomEventAdapter adapter, MediationBannerListener
                listener)
        {
            this.adapter = adapter;
            this.listener = listener;
        }
    }

    /**
     * Unlike BannerForwarder this is an inner class, so each instance also holds an implicit
     * reference to the adapter that created it, besides the explicit one.
     */
    final class InterstitialForwarder
    {
        private final CustomEventAdapter adapter;
        private final MediationInterstitialListener listener;

        public InterstitialForwarder(CustomEventAdapter adapter,
                MediationInterstitialListener listener)
        {
            this.adapter = adapter;
            this.listener = listener;
        }
    }
}
