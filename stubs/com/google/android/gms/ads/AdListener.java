/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt: only the
 * members the app calls. A load answers on the main looper with a blank ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
