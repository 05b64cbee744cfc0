/*
 * Wraps one ad together with its entry, the caller's callback and the store callback, and decides
 * whether the ad may still be used. The ad is valid only while it is set, destroy() has not run,
 * and less than MAX_AGE has passed since setAd. destroy() runs the subclass's release() at most
 * once. show() calls render(), which does nothing unless overridden.
 */
package com.android.source.view2;

import com.android.source.AdEntry;

/**
 * Holds one loaded ad of an entry. A loader hands in the store it reports to, then the ad.
 */
public abstract class AdInstance<T> {
    /**
     * One hour in milliseconds (3,600,000); an ad set that long ago or longer is expired.
     */
    protected static final long MAX_AGE = 3600 * 1000;

    protected T ad;
    private final AdEntry entry;
    private AdCallback callback;
    private AdCallback store;
    private long loadTime;
    private boolean destroyed;

    public AdInstance(AdEntry entry) {
        this.entry = entry;
    }

    public AdEntry getEntry() {
        return entry;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getStore() {
        return store;
    }

    public void setStore(AdCallback store) {
        this.store = store;
    }

    /** The loaded ad; its load time is now. */
    public void setAd(T ad) {
        this.ad = ad;
        this.loadTime = System.currentTimeMillis();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isValid() {
        // The age check uses the wall clock, so changing the device time also moves the expiry.
        return ad != null && !destroyed && System.currentTimeMillis() - loadTime < MAX_AGE;
    }

    public boolean isExpired() {
        return !isValid();
    }

    public void destroy() {
        // The flag makes a second destroy() a no-op, so release() never runs twice.
        if (destroyed) {
            return;
        }
        destroyed = true;
        release();
    }

    public void show() {
        render();
    }

    protected void render() {
    }

    protected abstract void release();
}
