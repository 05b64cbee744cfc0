package com.android.source.ads;

import com.android.source.AdManager;
import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.android.source.view.NativeAdOverlay;
import com.facebook.ads.NativeAd;

public class FacebookNativeOverlayAdHolder extends AdInstance<NativeAd> {


    public FacebookNativeOverlayAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void show() {
        // Display is handed to NativeAdOverlay, which receives both this holder and the ad.
        NativeAdOverlay.show(AdManager.getInstance().context, this, ad);
    }

    /**
     * Returns the held ad. It is null once release() has run.
     */
    public NativeAd getNativeAd() {
        return ad;
    }


    @Override
    public boolean isValid() {

        // One-hour window (3600 * 1000 ms) from getLoadTime(), and the ad not invalidated. The base
        // isValid() is not consulted.
        return ad != null && ad.isAdLoaded() && (System.currentTimeMillis() - getLoadTime() < MAX_AGE) && !ad.isAdInvalidated();
    }
}
