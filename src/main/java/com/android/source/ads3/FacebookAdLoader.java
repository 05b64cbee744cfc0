/*
 * Starts a Facebook Audience Network load and chooses the SDK object by network and format.
 * Network 6 with format 4 loads a NativeAd for the full screen overlay holder, and any other
 * network 6 entry goes to the base loader. Otherwise format 1 loads an AdView, 2 a NativeAd, 3 a
 * NativeBannerAd and 4 an InterstitialAd. Every load uses one Listener. It binds the holder to the
 * callback, stores the SDK object when the ad loads, and maps impression, display and dismissal to
 * shown, presented and destroyed.
 */
package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.ads.FacebookBannerAdHolder;
import com.android.source.ads.FacebookInterstitialAdHolder;
import com.android.source.ads.FacebookNativeAdHolder;
import com.android.source.ads.FacebookNativeBannerAdHolder;
import com.android.source.ads.FacebookNativeOverlayAdHolder;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;
import com.android.source.view2.AdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/** Facebook Audience Network: banner, native, native banner, interstitial, and native full screen. */
public class FacebookAdLoader extends AdLoader {

    public FacebookAdLoader(Context context, AdEntry entry) {
        super(context, entry);
    }

    @Override
    public void load(AdCallback store) {
        String id = entry.getName();
        int format = entry.getFormat();
        // The network 6 check must come before the format checks, or its format 4 would take the
        // plain interstitial branch further down.
        if (entry.getNetwork() == 6 && format == 4) {
            NativeAd nativeAd = new NativeAd(context, id);
            nativeAd.setAdListener(new Listener(new FacebookNativeOverlayAdHolder(entry), store));
            nativeAd.loadAd();
        } else if (entry.getNetwork() == 6) {
            super.load(store);
        } else if (format == 1) {
            AdView adView = new AdView(context, id);
            adView.setAdListener(new Listener(new FacebookBannerAdHolder(entry), store));
            adView.loadAd();
        } else if (format == 2) {
            NativeAd nativeAd = new NativeAd(context, id);
            nativeAd.setAdListener(new Listener(new FacebookNativeAdHolder(entry), store));
            nativeAd.loadAd();
        } else if (format == 3) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(context, id);
            nativeBannerAd.setAdListener(new Listener(new FacebookNativeBannerAdHolder(entry), store));
            nativeBannerAd.loadAd();
        } else if (format == 4) {
            InterstitialAd interstitialAd = new InterstitialAd(context, id);
            interstitialAd.setAdListener(new Listener(new FacebookInterstitialAdHolder(entry), store));
            interstitialAd.loadAd();
        } else {
            super.load(store);
        }
    }

    /** Hands the SDK's events of one ad to the store. */
    private static class Listener implements InterstitialAdListener, NativeAdListener {
        /**
         * A new Listener is made for each load; because it implements both SDK listener
         * interfaces, one class serves all four ad objects.
         */
        private final AdInstance holder;
        private final AdCallback store;

        Listener(AdInstance holder, AdCallback store) {
            this.holder = holder;
            this.store = store;
            // The store is bound in the constructor, and the constructor runs before loadAd is
            // called, so the holder is ready before any event arrives.
            holder.setStore(store);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The SDK passes back the ad object it loaded, and the holder keeps that object for
            // showing.
            holder.setAd(ad);
            store.onLoaded(holder);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Both the SDK's message and its numeric error code are forwarded to the store.
            store.onFailed(holder, adError.getErrorMessage(), adError.getErrorCode());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // An impression is reported as shown, kept apart from the interstitial display, which
            // is reported as presented.
            store.onShown(holder);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            store.onPresented(holder);
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            store.onDestroyed(holder);
        }
    }
}
