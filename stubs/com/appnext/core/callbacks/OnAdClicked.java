// Stand-in for appnext ads (not rebuilt): the ad-clicked callback; it lets the app's code run.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
