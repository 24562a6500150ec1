// Stand-in for Google Play services (ads): the legacy mediation extras; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

public interface MediationAdditionalParameters {
}
