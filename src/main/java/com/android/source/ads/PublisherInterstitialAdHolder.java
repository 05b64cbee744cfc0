/*
 * Wraps a PublisherInterstitialAd, valid when present, loaded and passing the base check; show()
 * displays it.
 */
package com.android.source.ads;

import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PublisherInterstitialAdHolder extends AdInstance<PublisherInterstitialAd> {


    public PublisherInterstitialAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    public void show() {
        ad.show();
    }

    @Override
    protected void release() {
        // release() only drops the reference; after it, isValid() returns false.
        if(ad != null) {
            ad = null;
        }
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isLoaded() && super.isValid();
    }
}
