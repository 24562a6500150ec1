// Stand-in for Google Play services (ads): the legacy custom event's server parameters; not rebuilt, it lets the app's code run.
package com.google.ads.mediation.custom;

import com.google.ads.mediation.MediationServerParameters;

public final class CustomEventServerParameters extends MediationServerParameters {
    public String className;
    public String label;
}
