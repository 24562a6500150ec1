// Stand-in for Google Play services (ads): the legacy custom banner event; not rebuilt, it lets the app's code run.
package com.google.ads.mediation.custom;

public interface CustomEventBanner {
}
