// Stand-in for appnext ads (not rebuilt): the banner view, an empty View; it lets the app's code run.
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    private String placementId;
    private BannerSize bannerSize;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    // The ad network is not reached: the view stays as it is.
    public void loadAd(BannerAdRequest request) {
    }
}
