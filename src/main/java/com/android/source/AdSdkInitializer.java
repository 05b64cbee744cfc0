package com.android.source;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.source.ads3.AdParser;
import com.android.source.ads3.Logger;
import com.applovin.sdk.AppLovinSdk;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.torletor.free.fakechat.StringDecoder;

public class AdSdkInitializer {
    private Context context;
    private SdkConfiguration configuration;
    private volatile boolean initialized = false;
    private static final AdSdkInitializer instance = new AdSdkInitializer();

    public static synchronized void initialize(AdQueue queue) {
        if (!(queue.context instanceof Application)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        instance.setContext(queue.context);
        instance.initSdks(queue.useCache);
        instance.setupAds(queue);
    }

    public static boolean isMainProcess(Context context) {
        boolean sameProcess = TextUtils.equals(context.getPackageName(), AdParser.getCurrentProcessName(context));
        if (!sameProcess) {
            String processName = AdParser.getCurrentProcessName(context);
            Logger.info(StringDecoder.decode("") + processName);
        }
        return sameProcess;
    }

    private void setupAds(AdQueue queue) {
        Logger.enabled = queue.useCache;
        AdManager.getInstance().init(queue);
        AdManager.getInstance().loadAds();
    }

    public static String getSdkName() {
        return StringDecoder.decode("");
    }

    private void initSdks(boolean enable) {
        AudienceNetworkAds.initialize(this.context);
        Appnext.init(this.context);
        AppLovinSdk.initializeSdk(this.context);
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
        if (this.configuration == null) {
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(this.context.getString(R.string.mopub_app_id)).withLogLevel(enable ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE).withLegitimateInterestAllowed(true).build();
            this.configuration = sdkConfiguration;
        }
        MoPub.initializeSdk(this.context, this.configuration, new SdkInitializationListener() {
            @Override // com.mopub.common.SdkInitializationListener
            public void onInitializationFinished() {
                Logger.info(StringDecoder.decode(""));
            }
        });
        Logger.info(StringDecoder.decode(""));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static void initRewardedVideo(Activity activity) {
        if (instance.initialized) {
            return;
        }
        if (instance.configuration == null) {
            instance.configuration = new SdkConfiguration.Builder(activity.getString(R.string.mopub_app_id)).withLegitimateInterestAllowed(true).build();
        }
        MoPubRewardedVideos.initializeRewardedVideo(activity, instance.configuration);
        AdManager.getInstance().getAdCache().preloadType(5);
        instance.initialized = true;
    }

    public static boolean isInitialized() {
        return instance.initialized;
    }
}
