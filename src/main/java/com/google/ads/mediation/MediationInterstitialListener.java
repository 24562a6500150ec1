package com.google.ads.mediation;

/**
 * A listener to receive callbacks as interstitial ads load.
 */
@Deprecated
public interface MediationInterstitialListener
{

  /**
   * Called when interstitial ad fails to load.
   *
   * @param errorCode The cause of the error.
   */
    void onInterstitialFailedToLoad(com.google.a.a_2.a_3 errorCode);
}
