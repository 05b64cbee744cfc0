/*
 * Uses an Appnext BannerView directly as its own view and destroys it on release.
 */
package com.android.source.ads;

import android.view.View;

import com.android.source.AdEntry;
import com.android.source.view2.AdContainerRenderer;
import com.appnext.banners.BannerView;

public class AppnextBannerAdHolder extends AdContainerRenderer<BannerView> {

    public AppnextBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(BannerView realAd) {
        // Returns the held ad field rather than the parameter; no layout is inflated, so the SDK
        // banner itself is the returned view.
        return ad;
    }

    @Override
    protected void release() {

        if (container != null) {
            container.removeAllViews();
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
