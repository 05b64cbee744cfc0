/*
 * Puts a loaded MoPubView into its container and destroys it on release; as a raw
 * AdContainerRenderer it keeps ad as Object and casts it to MoPubView.
 */
package com.android.source.ads;

import android.view.View;

import com.android.source.AdEntry;
import com.android.source.view2.AdContainerRenderer;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAdHolder extends AdContainerRenderer{
    public MoPubBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(Object realAd) {

        MoPubView moPubView = (MoPubView) realAd;
        adaptMoPubView(moPubView);
        return moPubView;
    }

    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
        }
        if(ad != null) {
            ((MoPubView) ad).destroy();
            ad = null;
        }
    }


    /**
     * Subclass hook run on the banner in createView; the base version changes nothing and its
     * result is discarded.
     */
    protected View adaptMoPubView(MoPubView moPubView) {
        return moPubView;
    }
}
