package com.google.ads.mediation;

import android.view.View;

/**
 * Adapter that loads banner ads and provides the loaded banner view.
 */
@Deprecated
public interface MediationBannerAdapter
  <ADDITIONAL_PARAMETERS extends MediationAdditionalParameters,
   SERVER_PARAMETERS extends MediationServerParameters>
    extends MediationAdapterClasses<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{

  /**
   * This method is called when there's a request to load a banner ad.
   *
   * @param listener                  A listener to notify when the ad failed to load.
   * @param customEventServerParameters Parameters needed to request a banner ad.
   * @param mediationExtras             Additional parameters for the request.
   */
    void requestBannerAd(MediationBannerListener listener, SERVER_PARAMETERS
            customEventServerParameters, ADDITIONAL_PARAMETERS mediationExtras);

  /**
   * Return the banner view that has been loaded.
   */
    View getBannerView();
}
