// Stand-in for appnext ads (not rebuilt): the ad-error callback; it lets the app's code run.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
