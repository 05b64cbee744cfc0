/*
 * Acts as the callback for ad loaders. It moves finished loads out of the in-flight map it shares
 * with the cache manager and into per-format lists of loaded ads, which the manager reads and
 * changes directly through adsOfType. It also keeps a per-name time window, set on some failures
 * and some loads, during which isBlocked reports the entry as blocked. Every event is passed on to
 * the ad's own callback when it has one, and to analytics and the log. setHost must be called
 * before onFailed can handle error 1203.
 */
package com.android.source.store;

import android.util.ArrayMap;

import com.android.source.AdEntry;
import com.android.source.AdQueue;
import com.android.source.ads3.AnalyticsReporter;
import com.android.source.ads3.AppConfig;
import com.android.source.ads3.Logger;
import com.android.source.cache.AdSorter;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;
import com.android.source.view2.AdLoader;
import com.torletor.free.fakechat.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdStore implements AdCallback {
    /**
     * Maps format to its loaded ads. Lists are created on first use and re-sorted with AdSorter on
     * each add.
     */
    private Map<Integer, List<AdInstance>> adsByType;

    /**
     * The same map object as the manager's entries, not a copy.
     */
    private Map<AdEntry, AdLoader> activeAds;
    private AdQueue host;
    /**
     * Maps entry name to the epoch millis until which it is blocked. Entries that share a name
     * share a block.
     */
    private Map<String, Long> blockedUntil;
    /**
     * The 30 s default is replaced in the constructor by the AppConfig timeout. It is only used
     * for the block set after a load.
     */
    private long retryDelay = 30 * 1000;

    public AdStore(Map<AdEntry, AdLoader> entries) {
        this.activeAds = entries;
        adsByType = new ArrayMap<>();
        blockedUntil = new ArrayMap<>();
        retryDelay = AppConfig.getInstance().getTimeout();
    }

    private void addToStore(AdInstance elem) {
        if (elem == null) {
            return;
        }
        // adsOfType creates the list if it is missing, so add never hits null.
        List<AdInstance> ads = adsOfType(elem.getEntry().getFormat());
        ads.add(elem);
        AdSorter.sort(ads);
    }

    private synchronized void removeFromActive(AdInstance elem) {
        // Removing the key frees the entry for submit's in-flight and per-format capacity checks.
        activeAds.remove(elem.getEntry());
    }

    @Override
    public void onFailed(AdInstance elem, String error, int errorCode) {
        AdEntry config = elem.getEntry();
        // Applies only to networks 1 and 6. Code 1001 blocks the name for 30 s, 1002 blocks it for
        // 33 min (1,980,000 ms), and 1203 removes the entry from the list returned by
        // host.entriesFor.
        if (config.getNetwork() == 1 || config.getNetwork() == 6) {
            if (errorCode == 1001) {
                blockedUntil.put(config.getName(), System.currentTimeMillis() + 30 * 1000);
            } else if (errorCode == 1002) {
                blockedUntil.put(config.getName(), System.currentTimeMillis() + 33 * 60 * 1000);
            } else if (errorCode == 1203) {
                host.entriesFor(config.getFormat()).remove(config);
            }
        }
        removeFromActive(elem);
        AdCallback cb = elem.getCallback();
        if (cb != null) {
            cb.onFailed(elem, error, errorCode);
        }
        AnalyticsReporter.trackFailure(Logger.networkName(config.getNetwork()), Logger.formatName
                (config.getFormat()), config.getName(),
                errorCode + 0 + "",
                error);
        Logger.error(StringDecoder.decode("") + errorCode + StringDecoder.decode("") + error + "   " + config.toString());
    }

    @Override
    public void onShown(AdInstance elem) {
        AdCallback cb = elem.getCallback();
        if (cb != null) {
            cb.onShown(elem);
        }
        Logger.info(StringDecoder.decode("") + elem.getEntry().toString());
    }

    @Override
    public void onLoaded(AdInstance elem) {
        // After this step the entry is cached rather than in flight, so the manager's refill,
        // which runs next, skips it through containsAd.
        removeFromActive(elem);
        addToStore(elem);
        AdEntry config = elem.getEntry();
        // A successful network 1, format 4 load blocks its name for retryDelay, so the refill does
        // not reload it at once.
        if (config.getNetwork() == 1 && config.getFormat() == 4) {
            blockedUntil.put(config.getName(), System.currentTimeMillis() + retryDelay);
        }
        AdCallback cb = elem.getCallback();
        if (cb != null) {
            cb.onLoaded(elem);
        }
        AnalyticsReporter.trackLoaded(Logger.networkName(elem.getEntry().getNetwork()), Logger.formatName
                (elem.getEntry().getFormat()), elem.getEntry().getName());
        Logger.info(StringDecoder.decode("") + elem.getEntry().toString());
        Logger.info(StringDecoder.decode("") + Logger.formatName
                (elem.getEntry().getFormat()) + StringDecoder.decode("") + adsOfType(elem.getEntry().getFormat()).size());
    }

    @Override
    public void onDestroyed(AdInstance elem) {
        AdCallback cb = elem.getCallback();
        if (cb != null) {
            cb.onDestroyed(elem);
        }
        elem.destroy();
        Logger.info(StringDecoder.decode("") + elem.getEntry().toString());
    }

    public void removeFromType(AdInstance elem) {
        List<AdInstance> ads = adsOfType(elem.getEntry().getFormat());
        ads.remove(elem);
    }

    /**
     * Expired windows are removed lazily here. For example, with end = now + 30000, now - end is
     * -30000, so the entry is blocked. Once end has passed, the key is removed and the method
     * returns false.
     */
    public boolean isBlocked(AdEntry entry) {
        String name = entry.getName();
        if (blockedUntil.containsKey(name)) {
            Long end = blockedUntil.get(name);
            if (System.currentTimeMillis() - end < 0) {
                Logger.warn(StringDecoder.decode("") + (end - System.currentTimeMillis()) + "  " + entry.toString());
                return true;
            }
            blockedUntil.remove(name);
            Logger.warn(StringDecoder.decode("") + entry.toString());
        }
        return false;
    }

    @Override
    public void onPresented(AdInstance elem) {
        AdCallback cb = elem.getCallback();
        if (cb != null) {
            cb.onPresented(elem);
        }
        Logger.info(StringDecoder.decode("") + elem.getEntry().toString());
        AnalyticsReporter.trackPresented(Logger.networkName(elem.getEntry().getNetwork()), Logger.formatName
                (elem.getEntry().getFormat()), elem.getEntry().getName());
    }

    /**
     * Never returns null. The list returned is the stored one, so changes made by callers change
     * the cache.
     */
    public List<AdInstance> adsOfType(int format) {
        List<AdInstance> res = adsByType.get(format);
        if (res == null) {
            res = new ArrayList<>();
            adsByType.put(format, res);
        }
        return res;
    }

    public void setHost(AdQueue host) {
        this.host = host;
    }

    public boolean containsAd(AdEntry entry) {
        List<AdInstance> loaded = adsOfType(entry.getFormat());
        for (AdInstance elem : loaded) {
            // Matches by AdEntry.equals, not by name.
            if (elem.getEntry().equals(entry)) {
                return true;
            }
        }
        return false;
    }
}
