// Stand-in for appnext ads (not rebuilt): the banner sizes; it lets the app's code run.
package com.appnext.banners;

public enum BannerSize {
    BANNER,
    MEDIUM_RECTANGLE
}
