/*
 * Holds a Facebook InterstitialAd, showing it after an IntAdTip finishes and destroying it on
 * release. release() also calls AdManager.recordShown(), so the shown count is recorded when the
 * holder is released, not when show() runs.
 */
package com.android.source.ads;

import com.android.source.AdManager;
import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.android.source.view.IntAdTip;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAdHolder extends AdInstance<InterstitialAd> {

    public boolean expired;

    public FacebookInterstitialAdHolder(AdEntry entry) {
        super(entry);
    }


    @Override
    public boolean isValid() {
        // One-hour window (3,600,000 ms) counted from getLoadTime(), and the ad not invalidated.
        // The base isValid() is not consulted.
        return ad != null && ad.isAdLoaded() && (System.currentTimeMillis() - getLoadTime() < MAX_AGE) && !ad.isAdInvalidated();
    }


    @Override
    protected void release() {
        ad.destroy();
        AdManager.getInstance().recordShown();
    }

    @Override
    public void show() {

        // The tip uses the AdManager's shared context; ad.show() only runs from the tip's onFinish
        // callback.
        IntAdTip.show(AdManager.getInstance().context, new IntAdTip.OnFinishListener() {
            @Override
            public void onFinish() {
                ad.show();
            }
        });
    }



}
