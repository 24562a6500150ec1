// Stand-in for appnext ads (not rebuilt): a banner ad request; it lets the app's code run.
package com.appnext.banners;

public class BannerAdRequest {
}
