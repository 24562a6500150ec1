package com.google.ads.mediation;

/**
 * Adapter that loads interstitial ads.
 */
@Deprecated
public interface MediationInterstitialAdapter
  <ADDITIONAL_PARAMETERS extends MediationAdditionalParameters,
   SERVER_PARAMETERS extends MediationServerParameters>
    extends MediationAdapterClasses<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{

  /**
   * This method is called when there's a request to load an interstitial ad.
   * 
   * @param listener A listener to notify when the ad failed to load.
   * @param customEventServerParameters Parameters needed to request an interstitial ad.
   * @param mediationExtras Additional parameters for the request.
   */
    void requestInterstitialAd(MediationInterstitialListener listener, SERVER_PARAMETERS
            customEventServerParameters, ADDITIONAL_PARAMETERS mediationExtras);
}
