/*
 * Loads one Facebook interstitial and shows it as soon as it loads. The builder collects the
 * context, the placement, a fallback placement and the error callback. build() creates the loader
 * and loads the first placement at once. On an error, the failed ad is destroyed and the fallback
 * placement is tried once; when no fallback is tried, the callback runs. A dismissed ad is
 * destroyed.
 */
package com.android.source.ads3;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads a Facebook interstitial for a placement, on failure for the fallback placement, and shows
 * the one that loads; when both fail, the error callback runs.
 */
public class InterstitialLoader {

    public interface ErrorCallback {
        void onError();
    }

    private final Context context;
    private final String fallbackPlacementId;
    private final ErrorCallback callback;

    private InterstitialLoader(Builder builder) {
        this.context = builder.context;
        this.fallbackPlacementId = builder.fallbackPlacementId;
        this.callback = builder.callback;
    }

    /**
     * fallbackLeft says whether the fallback may still be tried. The fallback load passes false,
     * so there are never more than two attempts.
     */
    private void load(String placementId, final boolean fallbackLeft) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.warn("interstitial failed: " + error.getErrorCode() + " " + error.getErrorMessage());
                // The failed ad is destroyed before the next attempt or the callback.
                interstitialAd.destroy();
                // Example: the first placement fails and the fallback is set, so the fallback is
                // loaded with false; if that also fails, the callback runs. A null or empty
                // fallback goes straight to the callback.
                if (fallbackLeft && !TextUtils.isEmpty(fallbackPlacementId)) {
                    load(fallbackPlacementId, false);
                } else if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroying the ad on dismissal means a dismissed interstitial is not reused.
                interstitialAd.destroy();
            }
        });
        interstitialAd.loadAd();
    }

    public static class Builder {
        private Context context;
        /**
         * This is kept only in the builder, because build hands it straight to load.
         */
        private String placementId;
        private String fallbackPlacementId;
        private ErrorCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setFallbackPlacementId(String fallbackPlacementId) {
            this.fallbackPlacementId = fallbackPlacementId;
            return this;
        }

        public Builder setCallback(ErrorCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Starts the load of the first placement. */
        public InterstitialLoader build() {
            InterstitialLoader loader = new InterstitialLoader(this);
            // The load starts inside build, so every setter must be called first; the setters have
            // no effect on a loader that is already built.
            loader.load(placementId, true);
            return loader;
        }
    }
}
