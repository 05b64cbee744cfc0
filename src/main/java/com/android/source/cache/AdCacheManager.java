/*
 * Keeps a per-format cache of loaded ads and walks an ordered chain of ad entries for each format,
 * moving to the next entry whenever one is skipped or fails. submit runs a series of guards,
 * records the entry in the shared in-flight map and starts its loader with the store as callback.
 * The anonymous AdStore subclass ties the callbacks back in: a failure moves down the chain
 * through loadNext, and a successful load restarts the chain from its head through preloadType.
 * The poll methods evict expired ads for a format, then take one ad out of the store's live list.
 * setHost must be called before submit, loadNext or preloadType, because they read the host's
 * context, preload count and chains.
 */
package com.android.source.cache;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.source.AdEntry;
import com.android.source.AdQueue;
import com.android.source.AdSdkInitializer;
import com.android.source.ads3.AdLoaderFactory;
import com.android.source.ads3.AdParser;
import com.android.source.ads3.AnalyticsReporter;
import com.android.source.ads3.Logger;
import com.android.source.store.AdStore;
import com.android.source.view2.AdInstance;
import com.android.source.view2.AdLoader;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.torletor.free.fakechat.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdCacheManager {

    private AdQueue host;
    /**
     * Loads still in flight, keyed by entry. The store gets this same map and removes an entry
     * when its load finishes or fails, so the map only holds loads that are still running.
     */
    private final ArrayMap<AdEntry, AdLoader> entries = new ArrayMap<>();
    private final AdStore store = new AdStore(entries) {
        @Override
        public void onFailed(AdInstance elem, String error, int code) {
            super.onFailed(elem, error, code);
            // loadNext calls submit, so a run of failing or skipped entries walks down the chain
            // until one starts loading or the chain runs out.
            loadNext(elem.getEntry());
        }

        @Override
        public void onLoaded(AdInstance elem) {
            super.onLoaded(elem);
            // Restarts from the head of the chain so the cache keeps refilling. submit stops this
            // once the cached or in-flight count for the format reaches host.preloadCount.
            preloadType(elem.getEntry().getFormat());
        }
    };

    /**
     * Expired ads are gathered first and removed in a second loop, because removing from the list
     * being iterated would throw ConcurrentModificationException. Each expired ad is destroyed
     * before it is removed.
     */
    private void evictExpired(int format) {
        ArrayList<AdInstance> expired = null;
        List<AdInstance> activeAds = store.adsOfType(format);
        for (AdInstance wrapper : activeAds) {
            if (wrapper.isExpired()) {
                if (expired == null) {
                    expired = new ArrayList<>();
                }
                expired.add(wrapper);
                wrapper.destroy();
            }
        }
        if (expired != null) {
            for (AdInstance elem : expired) {
                store.removeFromType(elem);
            }
        }
    }

    /**
     * Takes the head of the store's list, which addToStore keeps sorted with AdSorter. Returns
     * null when nothing is cached. It does not start a reload.
     */
    public synchronized AdInstance pollAd(int format) {
        AnalyticsReporter.trackPoll(Logger.formatName(format));
        evictExpired(format);
        AdInstance res = null;
        List<AdInstance> ads = store.adsOfType(format);
        if (ads != null && !ads.isEmpty()) {
            res = ads.get(0);
            // ads is the store's live list, so removing from it takes the ad out of the cache.
            ads.remove(res);
            Logger.debug(StringDecoder.decode("") + res.getEntry().toString());
        }
        return res;
    }

    public void setHost(AdQueue host) {
        this.host = host;
        store.setHost(host);
    }

    /**
     * The guards run in a fixed order. The duplicate, empty-name, already-cached, blocked and
     * MoPub-not-ready cases fall through to the next entry via loadNext. The no-network,
     * format-5-not-initialised and capacity cases just return, which ends the walk for now.
     */
    public synchronized void submit(AdLoader loader) {
        // host must already be set. Without a network nothing is loaded and no fallback is tried.
        if (!AdParser.isNetworkAvailable(host.context)) {
            Logger.warn(StringDecoder.decode(""));
            return;
        }
        if (loader == null) {
            return;
        }
        AdEntry entry = loader.getEntry();
        if (entry == null) {
            return;
        }
        if (entry.getNetwork() == 4) {
            if (!MoPub.isSdkInitialized()) {
                Logger.warn(StringDecoder.decode("") + entry.toString());
                loadNext(entry);
                return;
            }
            // Format 5 also needs AdSdkInitializer to be ready. If it is not, the method returns
            // without trying the next entry.
            if (entry.getFormat() == 5) {
                if (!AdSdkInitializer.isInitialized()) {
                    Logger.warn(StringDecoder.decode("") + entry.toString());
                    return;
                }
                // If MoPub already holds a rewarded video for this ad unit name, it moves on to
                // the next entry instead of loading it again.
                if (MoPubRewardedVideos.hasRewardedVideo(entry.getName())) {
                    Logger.warn(StringDecoder.decode("") + entry.toString());
                    loadNext(entry);
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(entry.getName())) {
            Logger.warn(StringDecoder.decode("") + entry.toString());
            loadNext(entry);
            return;
        }
        // This entry's load is already running.
        if (entries.containsKey(entry)) {
            Logger.warn(StringDecoder.decode("") + entry.toString());
            loadNext(entry);
            return;
        }
        List<AdInstance> existingAds = store.adsOfType(entry.getFormat());
        int maxByType = host.preloadCount;
        // Cache full for this format. For example, with preloadCount 3 and three cached ads, the
        // method returns without loading.
        if (existingAds != null && existingAds.size() >= maxByType) {
            Logger.warn(StringDecoder.decode("") + Logger.formatName
                    (entry.getFormat()) + StringDecoder.decode("") + host.preloadCount);
            return;
        }
        // Counts the loads in flight for this format by scanning the keys of the in-flight map.
        List<AdEntry> loadingAds = filterByType(entries.keySet(), entry.getFormat());
        if (loadingAds.size() >= host.preloadCount) {
            Logger.warn(StringDecoder.decode("") + Logger.formatName
                    (entry.getFormat()) + StringDecoder.decode("") + host.preloadCount);
            return;
        }
        // An ad from this exact entry is already cached.
        if (store.containsAd(entry)) {
            Logger.warn(StringDecoder.decode("") + entry.toString());
            loadNext(entry);
            return;
        }
        if (store.isBlocked(entry)) {
            loadNext(entry);
            return;
        }

        entries.put(entry, loader);
        Logger.info(StringDecoder.decode("") + entry.toString());
        loader.load(store);
        AnalyticsReporter.trackRequest(Logger.networkName(entry.getNetwork()), Logger.formatName
                (entry.getFormat()), entry.getName());
    }

    /**
     * Works on a copy, so filtering never reorders or shrinks the store's list. Only the final
     * removals touch the cache.
     */
    public synchronized AdInstance pollAdExcludingNetwork(int excludedNetwork, int format) {
        AnalyticsReporter.trackPoll(Logger.formatName(format));
        evictExpired(format);
        List<AdInstance> cached = store.adsOfType(format);
        if (cached == null || cached.isEmpty()) {
            return null;
        }
        // Ads of the excluded network stay cached; the others are the candidates
        List<AdInstance> ads = new ArrayList<>(cached);
        List<AdInstance> rest = new ArrayList<>();
        for (AdInstance candidate : ads) {
            if (candidate.getEntry().getNetwork() == excludedNetwork) {
                rest.add(candidate);
            }
        }
        ads.removeAll(rest);
        if (ads.isEmpty()) {
            return null;
        }
        AdInstance ad = ads.get(0);
        // If the head is a network 1 ad that has expired, it is dropped from both the copy and the
        // cache, and the next remaining candidate is used if there is one.
        if (ad.getEntry().getNetwork() == 1 && ad.isExpired()) {
            ads.remove(ad);
            cached.remove(ad);
            if (ads.size() > 0) {
    	    	ad = ads.get(0);
    	    }
        }
        // Removes the chosen ad from the cache so it cannot be handed out twice.
        cached.remove(ad);
        return ad;
    }

    /**
     * Submits a loader for the entry after config in its format's chain. With chain [A, B, C],
     * config B gives index 1 and submits C, while config C gives 3, which is not below 3, so
     * nothing happens. A config missing from the chain gives indexOf -1 and restarts at the head;
     * the AdStore override triggers this after error 1203 removes the entry.
     */
    private void loadNext(AdEntry config) {
        int type = config.getFormat();
        List<AdEntry> chain = host.entriesFor(type);
        int currentIndex = chain.indexOf(config);
        int nextIndex = currentIndex + 1;
        if (nextIndex < chain.size()) {
            Logger.info(StringDecoder.decode("") + nextIndex + "  " + config.toString());
            AdEntry nextConfig = chain.get(nextIndex);
            AdLoader nextLoader = AdLoaderFactory.createAdLoader(host.context, nextConfig);
            submit(nextLoader);
        }
    }

    /**
     * Skips every guard in submit (network, capacity, duplicates, block window) and is not
     * synchronized. It always records the entry as in flight and starts the load.
     */
    public void forceLoad(AdEntry entry) {
        AdLoader loader = AdLoaderFactory.createAdLoader(host.context, entry);
        entries.put(entry, loader);
        Logger.info(StringDecoder.decode("") + entry.toString());
        loader.load(store);
        AnalyticsReporter.trackRequest(Logger.networkName(entry.getNetwork()), Logger.formatName
                (entry.getFormat()), entry.getName());
    }

    /**
     * Returns a new list, so the caller can count it without touching the key set.
     */
    private List<AdEntry> filterByType(Set<AdEntry> entries, int type) {
        ArrayList<AdEntry> res = new ArrayList<>();
        for (AdEntry entry : entries) {
            if (type == entry.getFormat()) {
                res.add(entry);
            }
        }
        return res;
    }

    /**
     * Puts formats 4 and 5 into one candidate list, optionally without network 1 ads of format 4,
     * sorts it with AdSorter, and takes the first. Only format 4 is reported to trackPoll.
     */
    public synchronized AdInstance pollAnyAd(boolean includeFacebook) {
        AnalyticsReporter.trackPoll(Logger.formatName(4));
        evictExpired(4);
        evictExpired(5);
        AdInstance res = null;
        // A separate list, so sorting the combined candidates leaves each store list in its own
        // order.
        List<AdInstance> candidates = new ArrayList<>();
        List<AdInstance> interstitials = store.adsOfType(4);
        if (interstitials != null && !interstitials.isEmpty()) {
            candidates.addAll(interstitials);
            if (!includeFacebook) {
                List<AdInstance> toRemove = new ArrayList<>();
                for (AdInstance candidate : interstitials) {
                    if (candidate.getEntry().getNetwork() == 1) {
                        toRemove.add(candidate);
                    }
                }
                candidates.removeAll(toRemove);
            }
        }
        List<AdInstance> rewarded = store.adsOfType(5);
        if (rewarded != null && !rewarded.isEmpty()) {
            candidates.addAll(rewarded);
        }
        if (!candidates.isEmpty()) {
            AdSorter.sort(candidates);
            res = candidates.get(0);
            // The winner is removed from whichever live list holds it.
            if (interstitials != null && interstitials.contains(res)) {
                interstitials.remove(res);
            }
            if (rewarded != null && rewarded.contains(res)) {
                rewarded.remove(res);
            }
            Logger.debug(StringDecoder.decode("") + res.getEntry().toString());
        }
        return res;
    }

    /**
     * Returns the first cached ad of the given network, or null when there is none.
     */
    public synchronized AdInstance pollAdFromNetwork(int network, int format) {
        AnalyticsReporter.trackPoll(Logger.formatName(format));
        evictExpired(format);
        List<AdInstance> ads = store.adsOfType(format);
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<AdInstance> matching = new ArrayList<>();
        for (AdInstance candidate : ads) {
            if (candidate.getEntry().getNetwork() == network) {
                matching.add(candidate);
            }
        }
        if (matching.isEmpty()) {
            return null;
        }
        AdInstance ad = matching.get(0);
        // A replacement for an expired network 1 ad is taken from the head of the whole format
        // list, not only from the matching ads.
        if (ad.getEntry().getNetwork() == 1 && ad.isExpired()) {
            ads.remove(ad);
            if (ads.size() > 0) {
                ad = ads.get(0);
            }
        }
        ads.remove(ad);
        Logger.debug(StringDecoder.decode("") + ad.getEntry().toString());
        return ad;
    }

    /**
     * Starts at the head of the chain; submit's guards and loadNext carry the request down the
     * chain from there. A null chain is tolerated here.
     */
    public void preloadType(int format) {
        List<AdEntry> chain = host.entriesFor(format);
        if (chain != null && !chain.isEmpty()) {
            submit(AdLoaderFactory.createAdLoader(host.context, chain.get(0)));
            Logger.info(StringDecoder.decode("") + chain.get(0).toString());
        }
    }
}
