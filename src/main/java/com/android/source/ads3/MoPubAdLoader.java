/*
 * Loads MoPub ads by format. Formats 1 and 3 are banners, each with its own holder class. Format 4
 * is an interstitial. Both get their own listener for each load, which relays events to the
 * callback. Format 5, rewarded video, goes through MoPubRewardedVideos' static API, and one shared
 * listener reports events only by ad unit id. So holders are kept in three static maps and move
 * from loading to loaded to shown as load success, start and close arrive. Other formats go to the
 * base loader.
 */
package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.ads.MoPubBannerAdHolder;
import com.android.source.ads.MoPubBannerAltAdHolder;
import com.android.source.ads.MoPubInterstitialAdHolder;
import com.android.source.ads.MoPubRewardedVideoAdHolder;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;
import com.android.source.view2.AdLoader;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;
import java.util.Map;

/** MoPub: banner (formats 1 and 3), interstitial and rewarded video. */
public class MoPubAdLoader extends AdLoader {
    /** Rewarded videos have one listener for all ad units: the holders of each unit by state. */
    private static final Map<String, AdInstance> loadingVideos = new HashMap<>();
    /**
     * Holders whose video loaded but has not started yet.
     */
    private static final Map<String, AdInstance> loadedVideos = new HashMap<>();
    /**
     * Holders whose video started and that are waiting for close.
     */
    private static final Map<String, AdInstance> shownVideos = new HashMap<>();

    /**
     * Each handler removes the holder from the map for its expected state. An event for a unit
     * that is not in that map is ignored.
     */
    private static final MoPubRewardedVideoListener rewardedListener = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // The holder moves from loading to loaded, so a second success for the same unit finds
            // nothing and is ignored.
            AdInstance holder = loadingVideos.remove(adUnitId);
            if (holder != null) {
                loadedVideos.put(adUnitId, holder);
                // The ad unit id string is stored as the ad, because a rewarded video is referred
                // to by its id through the static API.
                holder.setAd(adUnitId);
                holder.getStore().onLoaded(holder);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            AdInstance holder = loadingVideos.remove(adUnitId);
            if (holder != null) {
                // A failure takes the holder out of tracking; the enum's ordinal is used as the
                // numeric code.
                holder.getStore().onFailed(holder, errorCode.toString(), errorCode.ordinal());
            }
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            // A start counts only for a holder whose video has loaded.
            AdInstance holder = loadedVideos.remove(adUnitId);
            if (holder != null) {
                shownVideos.put(adUnitId, holder);
                holder.getStore().onPresented(holder);
            }
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            AdInstance holder = shownVideos.remove(adUnitId);
            if (holder != null) {
                holder.getStore().onDestroyed(holder);
            }
        }
    };

    public MoPubAdLoader(Context context, AdEntry entry) {
        super(context, entry);
    }

    @Override
    public void load(final AdCallback store) {
        String id = entry.getName();
        int format = entry.getFormat();
        if (format == 1 || format == 3) {
            // Format 1 gets MoPubBannerAdHolder and format 3 gets MoPubBannerAltAdHolder; the
            // declared type means the alternate holder must be a subtype.
            final MoPubBannerAdHolder holder = format == 1 ? new MoPubBannerAdHolder(entry) : new MoPubBannerAltAdHolder(entry);
            holder.setStore(store);
            MoPubView moPubView = new MoPubView(context);
            moPubView.setAdUnitId(id);
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    holder.setAd(banner);
                    store.onLoaded(holder);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    // The error enum's name becomes the message and its ordinal becomes the code,
                    // the same as for interstitials and videos.
                    store.onFailed(holder, errorCode.toString(), errorCode.ordinal());
                }
            });
            moPubView.loadAd();
        } else if (format == 4) {
            final MoPubInterstitialAdHolder holder = new MoPubInterstitialAdHolder(entry);
            holder.setStore(store);
            MoPubInterstitial interstitial = new MoPubInterstitial(context, id);
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial ad) {
                    holder.setAd(ad);
                    store.onLoaded(holder);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
                    store.onFailed(holder, errorCode.toString(), errorCode.ordinal());
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial ad) {
                    store.onPresented(holder);
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial ad) {
                    store.onDestroyed(holder);
                }
            });
            interstitial.load();
        } else if (format == 5) {
            MoPubRewardedVideoAdHolder holder = new MoPubRewardedVideoAdHolder(entry);
            holder.setStore(store);
            // The holder is registered before the load, so the shared listener can find it. A
            // second load of the same unit before its result replaces the earlier holder in the
            // map.
            loadingVideos.put(id, holder);
            // The same static listener is set again on each rewarded load.
            MoPubRewardedVideos.setRewardedVideoListener(rewardedListener);
            MoPubRewardedVideos.loadRewardedVideo(id);
        } else {
            super.load(store);
        }
    }
}
