// Stand-in for Google Play services (ads): the legacy mediation server parameters; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

public abstract class MediationServerParameters {
}
