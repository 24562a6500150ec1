// Stand-in for appnext ads (not rebuilt): the ad-opened callback; it lets the app's code run.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
