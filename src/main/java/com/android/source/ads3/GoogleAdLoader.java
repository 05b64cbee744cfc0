/*
 * Loads Google ads by network and format. Network 2 with format 2 or 3 uses the unified native
 * AdLoader builder. Network 5 with format 1 uses a PublisherAdView, and network 5 with format 4
 * uses a PublisherInterstitialAd. Everything else goes to the base loader. Events pass through
 * Listener, which binds the holder to the store. For banners and interstitials it keeps the SDK
 * object made up front, so onAdLoaded can store it. Native ads instead hand their object through
 * the unified native callback.
 */
package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.ads.AdxNativeAdHolder;
import com.android.source.ads.AdxNativeBannerAdHolder;
import com.android.source.ads.PublisherBannerAdHolder;
import com.android.source.ads.PublisherInterstitialAdHolder;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;
import com.android.source.view2.AdLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Google ads: Adx (AdMob) native and native banner; Publisher (Ad Manager) banner and interstitial. */
public class GoogleAdLoader extends AdLoader {

    public GoogleAdLoader(Context context, AdEntry entry) {
        super(context, entry);
    }

    @Override
    public void load(AdCallback store) {
        String id = entry.getName();
        int network = entry.getNetwork();
        int format = entry.getFormat();
        if (network == 2 && (format == 2 || format == 3)) {
            // Format 2 gets the native holder and format 3 gets the native banner holder.
            final AdInstance holder = format == 2 ? new AdxNativeAdHolder(entry) : new AdxNativeBannerAdHolder(entry);
            // No SDK object exists yet for native ads, so null is passed. The loaded ad arrives in
            // onUnifiedNativeAdLoaded, and the listener added with withAdListener still relays
            // failures and the other events.
            final Listener listener = new Listener(holder, store, null);
            new com.google.android.gms.ads.AdLoader.Builder(context, id)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            listener.loaded(ad);
                        }
                    })
                    .withAdListener(listener)
                    .build()
                    .loadAd();
        } else if (network == 5 && format == 1) {
            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdUnitId(id);
            adView.setAdListener(new Listener(new PublisherBannerAdHolder(entry), store, adView));
            adView.loadAd();
        } else if (network == 5 && format == 4) {
            PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(id);
            interstitialAd.setAdListener(new Listener(new PublisherInterstitialAdHolder(entry), store, interstitialAd));
            interstitialAd.loadAd();
        } else {
            super.load(store);
        }
    }

    /** Hands the SDK's events of one ad to the store. */
    private static class Listener extends AdListener {
        private final AdInstance holder;
        private final AdCallback store;
        /**
         * The view or interstitial made before loading; it is null for native loads.
         */
        private final Object ad;

        Listener(AdInstance holder, AdCallback store, Object ad) {
            this.holder = holder;
            this.store = store;
            this.ad = ad;
            holder.setStore(store);
        }

        void loaded(Object loadedAd) {
            holder.setAd(loadedAd);
            store.onLoaded(holder);
        }

        @Override
        public void onAdLoaded() {
            // For banners and interstitials the loaded ad is the same object made before the load.
            loaded(ad);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Google reports only an integer, so the message is built from it; code 3, for
            // example, gives "Google ads error 3".
            store.onFailed(holder, "Google ads error " + errorCode, errorCode);
        }

        @Override
        public void onAdOpened() {
            store.onPresented(holder);
        }

        @Override
        public void onAdImpression() {
            store.onShown(holder);
        }

        @Override
        public void onAdClosed() {
            store.onDestroyed(holder);
        }
    }
}
