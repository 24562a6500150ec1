package com.google.ads.mediation;

/**
 * A listener to receive callbacks as banner ads load.
 */
@Deprecated
public interface MediationBannerListener
{

  /**
   * Called when banner ad fails to load.
   *
   * @param errorCode The cause of the error.
   */
    void onBannerFailedToLoad(com.google.a.a_2.a_3 errorCode);
}
