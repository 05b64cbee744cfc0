/* Stand-in for the Appnext SDK (com.appnext), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;
    private boolean loaded;
    private boolean destroyed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        this.onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        this.onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        this.onAdClosed = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                onAdError.adError("No placement id");
            } else {
                loaded = true;
                onAdLoaded.adLoaded(placementId);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /** Reports opened, then closed on the main looper. */
    public void showAd() {
        if (!isAdLoaded()) {
            return;
        }
        loaded = false;
        onAdOpened.adOpened();
        // The close is posted at once with nothing shown; the real Appnext interstitial shows a
        // full-screen ad and reports closed only when the user dismisses it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                onAdClosed.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
