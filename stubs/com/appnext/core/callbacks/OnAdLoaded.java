// Stand-in for appnext ads (not rebuilt): the ad-loaded callback; it lets the app's code run.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String variant);
}
