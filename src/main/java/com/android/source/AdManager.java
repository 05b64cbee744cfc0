package com.android.source;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.source.ads3.AdLoaderFactory;
import com.android.source.ads3.AdParser;
import com.android.source.ads3.AdStatsDatabase;
import com.android.source.ads3.AnalyticsReporter;
import com.android.source.ads3.AppConfig;
import com.android.source.ads3.AudienceActivityTracker;
import com.android.source.cache.AdCacheManager;
import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;
import com.torletor.free.fakechat.StringDecoder;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdManager {
    private AudienceActivityTracker activityTracker;
    public Context context;
    public AdCacheManager adCache = null;
    private AdQueue adQueue = null;
    public long startTime = System.currentTimeMillis();
    private long lastShownTime = 0;
    private final Handler handler = new Handler();
    private static final AdManager instance = new AdManager();

    public AdCacheManager getAdCache() {
        return this.adCache;
    }

    public boolean isAdAllowed() {
        long now = System.currentTimeMillis();
        long sinceStart = now - this.startTime;
        long sinceShow = now - this.lastShownTime;
        return sinceStart > AppConfig.getInstance().getSessionTimeout() && sinceShow > AppConfig.getInstance().getRetryInterval();
    }

    public void loadAds() {
        if (this.context != null) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Iterator<AdEntry> it = AdManager.this.adQueue.allEntries().iterator();
                    while (it.hasNext()) {
                        AdEntry entry = it.next();
                        AdManager.this.loadEntry(entry);
                    }
                }
            });
            return;
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    private AdManager() {
        this.activityTracker = null;
        this.activityTracker = new AudienceActivityTracker();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void showInterstitial() {
        showAdWithCallback(null);
    }

    public void recordShown() {
        this.lastShownTime = System.currentTimeMillis();
    }

    public void showAd(Activity activity) {
        showRewardedAd(activity, null);
    }

    public AudienceActivityTracker getActivityTracker() {
        return this.activityTracker;
    }

    public void init(AdQueue queue) {
        this.context = queue.context;
        this.adQueue = queue;
        this.adCache = new AdCacheManager();
        this.adCache.setHost(this.adQueue);
    }

    public void showAdDelayed(final AdCallback callback) {
        final long start = System.currentTimeMillis();
        this.handler.postDelayed(new Runnable() {
            AdInstance adInstance = null;

            @Override // java.lang.Runnable
            public void run() {
                if (AdManager.this.isAdAllowed()) {
                    this.adInstance = AdManager.this.adCache.pollAd(4);
                } else {
                    this.adInstance = AdManager.this.adCache.pollAdExcludingNetwork(6, 4);
                }
                if (this.adInstance == null && System.currentTimeMillis() - start > 5000) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } else if (this.adInstance == null) {
                    AdManager.this.adCache.preloadType(4);
                    AdManager.this.handler.postDelayed(this, 500L);
                } else {
                    if (callback != null) {
                        callback.onResult(this.adInstance);
                    }
                    if (this.adInstance.getEntry().getNetwork() == 1) {
                        AdManager.this.lastShownTime = System.currentTimeMillis();
                    }
                    this.adInstance.show();
                }
            }
        }, 3000L);
    }

    private void loadEntry(AdEntry entry) {
        this.adCache.submit(AdLoaderFactory.createAdLoader(this.context, entry));
    }

    public void checkAndShow(final Activity activity) {
        this.handler.post(new ShowAdTask(this, activity));
    }

    public void showRewardedAd(final Activity activity, final AdCallback callback) {
        AdSdkInitializer.initRewardedVideo(activity);
        MoPubRewardedVideoManager.updateActivity(activity);
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdInstance adInstance = AdManager.this.adCache.pollAnyAd(AdManager.this.isAdAllowed());
                if (adInstance != null) {
                    if (callback != null) {
                        adInstance.setCallback(callback);
                    }
                    adInstance.show();
                } else if (callback != null) {
                    callback.onResult(null);
                }
                AdManager.this.adCache.preloadType(5);
                AdManager.this.adCache.preloadType(4);
            }
        });
    }

    public void showAdWithCallback(final AdCallback callback) {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdInstance adInstance;
                if (AdManager.this.isAdAllowed()) {
                    adInstance = AdManager.this.adCache.pollAd(4);
                } else {
                    adInstance = AdManager.this.adCache.pollAdExcludingNetwork(1, 4);
                    if (adInstance == null) {
                        adInstance = AdManager.this.adCache.pollAd(4);
                    }
                }
                if (adInstance != null) {
                    if (callback != null) {
                        adInstance.setCallback(callback);
                    }
                    if (adInstance.getEntry().getNetwork() == 1) {
                        AdManager.this.lastShownTime = System.currentTimeMillis();
                    }
                    adInstance.show();
                } else if (callback != null) {
                    callback.onResult(null);
                }
                AdManager.this.adCache.preloadType(4);
            }
        });
    }

    public void applyConfig(String remoteJson, String bundledJson) {
        AppConfig.Settings settings;
        AppConfig.Settings applied;
        List<AdEntry> entries = null;
        if (TextUtils.isEmpty(remoteJson)) {
            settings = null;
        } else {
            if (!this.adQueue.useCache) {
                entries = AdParser.parseAdItemsFromObject(remoteJson);
            }
            settings = AdParser.parseAdSettings(remoteJson);
        }
        if (entries == null || entries.isEmpty()) {
            try {
                entries = AdParser.parseAdItems(bundledJson);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (entries != null && !entries.isEmpty()) {
            this.adQueue.setEntries(entries);
            loadAds();
        }
        if (settings == null) {
            applied = new AppConfig.Settings();
        } else {
            applied = settings;
        }
        AppConfig.getInstance().setSettings(applied);
    }

    public void sendStats() {
        int rate = AdStatsDatabase.getHitRate(this.context);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), "" + rate);
        AnalyticsReporter.sendEvent(StringDecoder.decode(""), map);
    }
}
