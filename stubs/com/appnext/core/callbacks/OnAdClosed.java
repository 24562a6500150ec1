// Stand-in for appnext ads (not rebuilt): the ad-closed callback; it lets the app's code run.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
