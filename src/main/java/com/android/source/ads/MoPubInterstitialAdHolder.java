/*
 * Wraps a MoPubInterstitial, valid when present, ready and passing the base check; show() displays
 * it and release() destroys it when present.
 */
package com.android.source.ads;

import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdHolder extends AdInstance<MoPubInterstitial> {

    public MoPubInterstitialAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    public boolean isValid() {

        return ad != null && ad.isReady() && super.isValid();
    }

    @Override
    protected void release() {
        if(ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void show() {
        ad.show();
    }
}
