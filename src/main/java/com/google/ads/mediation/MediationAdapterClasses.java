package com.google.ads.mediation;

/**
 * Defines the association between a {@link MediationServerParameters} class and the
 * additional parameters class.
 */
@Deprecated
public interface MediationAdapterClasses<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends
                                         MediationServerParameters>
{

  /**
   * Returns the class of the additional parameters type used with this mediation
   * adapter.
   */
    Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

  /**
   * Returns the class of the {@link MediationServerParameters} type used with this mediation
   * adapter.
   */
    Class<SERVER_PARAMETERS> getServerParametersType();
}
