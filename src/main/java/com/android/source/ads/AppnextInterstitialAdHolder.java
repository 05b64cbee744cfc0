/*
 * Wraps an Appnext Interstitial: show() displays it, release() destroys it, and it counts as valid
 * only once the SDK reports it loaded and the base check passes.
 */
package com.android.source.ads;

import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.appnext.ads.interstitial.Interstitial;

public class AppnextInterstitialAdHolder extends AdInstance<Interstitial> {


    public AppnextInterstitialAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    public void show() {
        ad.showAd();
    }

    @Override
    protected void release() {
        ad.destroy();
    }

    @Override
    public boolean isValid() {
        return ad != null && ad.isAdLoaded() && super.isValid();
    }
}
