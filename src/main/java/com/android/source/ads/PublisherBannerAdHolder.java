/*
 * Shows a loaded Google PublisherAdView in its container and destroys it on release. The ad is
 * held as Object and cast to PublisherAdView in createView and release.
 */
package com.android.source.ads;

import android.view.View;

import com.android.source.AdEntry;
import com.android.source.view2.AdContainerRenderer;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PublisherBannerAdHolder extends AdContainerRenderer {

    public PublisherBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(Object realAd) {
        PublisherAdView publisherAdView = (PublisherAdView) realAd;
        adaptPublisherView(publisherAdView);
        return publisherAdView;
    }

    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
        }
        if(ad != null) {
            ((PublisherAdView) ad).destroy();
            ad = null;
        }
    }

    /**
     * Hook for subclasses to adjust the banner; createView calls it but returns the original view
     * regardless of its result.
     */
    protected View adaptPublisherView(PublisherAdView realAd) {
        return realAd;
    }
}
