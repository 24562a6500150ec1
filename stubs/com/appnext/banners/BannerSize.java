// Stand-in for appnext ads (not rebuilt): the banner sizes, in dp; it lets the app's code run.
package com.appnext.banners;

public enum BannerSize {
    BANNER(320, 50),
    MEDIUM_RECTANGLE(300, 250);

    final int width;
    final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
