/*
 * Places a loaded Facebook AdView into its container unchanged and destroys it on release. It is a
 * raw AdContainerRenderer, so ad is held as Object and cast to AdView in createView, isValid and
 * release.
 */
package com.android.source.ads;

import android.view.View;

import com.android.source.AdEntry;
import com.android.source.view2.AdContainerRenderer;
import com.facebook.ads.AdView;

public class FacebookBannerAdHolder extends AdContainerRenderer {

    public FacebookBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(Object realAd) {

        AdView adView = (AdView) realAd;
        adaptAdView(adView);

        return adView;
    }

    @Override
    public boolean isValid() {

        // 3600 * 1000 = 3,600,000 ms, one hour from getLoadTime(), and the ad not invalidated.
        // super.isValid() is not consulted here.
        return ad != null && (System.currentTimeMillis() - getLoadTime() < MAX_AGE) && !((AdView)ad).isAdInvalidated();
    }

    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
        }
        if (ad != null) {
            ((AdView) ad).destroy();
            ad = null;
        }
    }

    /**
     * Hook that receives the banner before it is returned; here it does nothing, and createView
     * ignores its result.
     */
    protected View adaptAdView(AdView realAd) {

        return realAd;
    }
}
