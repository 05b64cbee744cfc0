package com.android.source.ads3;

/** The ad library's settings: the defaults, or those of the remote configuration. */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private Settings settings = new Settings();

    public static AppConfig getInstance() {
        return instance;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** Time after the start (ms) during which Facebook interstitials are held back. */
    public long getSessionTimeout() {
        return settings.sessionTimeout;
    }

    /** Time after a Facebook interstitial was shown (ms) before the next one. */
    public long getRetryInterval() {
        return settings.retryInterval;
    }

    /** Ads kept (and loaded at once) per format. */
    public int getThreadCount() {
        return settings.threadCount;
    }

    /** Time (ms) a Facebook entry rests after its interstitial loads. */
    public long getTimeout() {
        return settings.timeout;
    }

    /** Whether the settings screen shows an ad. */
    public boolean isSettingsAdEnabled() {
        return settings.settingsAdEnabled;
    }

    public static class Settings {
        public long sessionTimeout = 30 * 1000;
        public long retryInterval = 60 * 1000;
        public int threadCount = 2;
        public long timeout = 30 * 1000;
        public boolean settingsAdEnabled = true;

        public Settings() {
        }
    }
}
