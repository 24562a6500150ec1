// Stand-in for appnext ads (not rebuilt): the banner view, an empty View of its banner size; it lets the app's code run.
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    private BannerSize bannerSize = BannerSize.BANNER;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(bannerSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(bannerSize.height * density), heightMeasureSpec));
    }

    // The ad network is not reached: the view stays as it is.
    public void loadAd(BannerAdRequest request) {
    }
}
