package com.android.source;

import android.app.Activity;

import com.android.source.ads3.InterstitialLoader;

class ShowAdTask implements Runnable {
    final AdManager adManager;
    final Activity activity;

    ShowAdTask(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.adManager.isAdAllowed()) {
            InterstitialLoader.Builder builder = new InterstitialLoader.Builder();
            builder.setContext(this.adManager.context);
            builder.setPlacementId(this.adManager.context.getString(R.string.fb_int_one));
            builder.setFallbackPlacementId(this.adManager.context.getString(R.string.fb_int_two));
            builder.setCallback(new ShowAdCallback(this));
            builder.build();
            return;
        }
        this.adManager.showAd(this.activity);
    }
}
