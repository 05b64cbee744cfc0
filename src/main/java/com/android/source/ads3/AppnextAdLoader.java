/*
 * Starts an Appnext load for the entry and picks the SDK object by the entry's format code: 1 is a
 * banner, 2 is native and 4 is an interstitial, as Logger names them. Any other code goes to the
 * base AdLoader. Each branch makes a holder for the entry, binds it to the callback before
 * loading, and relays the SDK's events to that callback. The result arrives later through those
 * listeners, not from load itself. For interstitials, the opened event is reported as presented
 * and the closed event as destroyed.
 */
package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.ads.AppnextBannerAdHolder;
import com.android.source.ads.AppnextInterstitialAdHolder;
import com.android.source.ads.AppnextNativeAdHolder;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdLoader;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;

/** Appnext: banner, native and interstitial. */
public class AppnextAdLoader extends AdLoader {

    public AppnextAdLoader(Context context, AdEntry entry) {
        super(context, entry);
    }

    @Override
    public void load(final AdCallback store) {
        // The entry's name is used as the Appnext placement id in every branch.
        String id = entry.getName();
        int format = entry.getFormat();
        if (format == 1) {
            final AppnextBannerAdHolder holder = new AppnextBannerAdHolder(entry);
            // The store is bound before loadAd, so the holder already knows its callback when any
            // SDK event fires.
            holder.setStore(store);
            final BannerView bannerView = new BannerView(context);
            bannerView.setPlacementId(id);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onAdLoaded(String placementId) {
                    // The view goes into the holder before onLoaded, so the store never receives a
                    // loaded holder that has no ad.
                    holder.setAd(bannerView);
                    store.onLoaded(holder);
                }

                @Override
                public void onError(String error) {
                    // Appnext reports a banner error only as text, so the numeric code is passed
                    // as 0; the native and interstitial errors do the same.
                    store.onFailed(holder, error, 0);
                }
            });
            bannerView.loadAd();
        } else if (format == 2) {
            final AppnextNativeAdHolder holder = new AppnextNativeAdHolder(entry);
            holder.setStore(store);
            NativeAd nativeAd = new NativeAd(context, id);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAd ad) {
                    holder.setAd(ad);
                    store.onLoaded(holder);
                }

                @Override
                public void onError(NativeAd ad, String error) {
                    store.onFailed(holder, error, 0);
                }
            });
            nativeAd.loadAd();
        } else if (format == 4) {
            final AppnextInterstitialAdHolder holder = new AppnextInterstitialAdHolder(entry);
            holder.setStore(store);
            // The variable is final so the load callback can put this same object into the holder.
            final Interstitial interstitial = new Interstitial(context, id);
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementId) {
                    holder.setAd(interstitial);
                    store.onLoaded(holder);
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    store.onFailed(holder, error, 0);
                }
            });
            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                    store.onPresented(holder);
                }
            });
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // A closed interstitial is reported as destroyed, which ends the holder's life
                    // for the store.
                    store.onDestroyed(holder);
                }
            });
            interstitial.loadAd();
        } else {
            // Appnext has no branch for formats 3 and 5, so they are left to the base loader.
            super.load(store);
        }
    }
}
