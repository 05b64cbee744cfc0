/* Stand-in for the Appnext SDK (com.appnext), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.appnext.banners;

public abstract class BannerListener {
    public void onAdLoaded(String placementId) {
    }

    public void onError(String error) {
    }
}
