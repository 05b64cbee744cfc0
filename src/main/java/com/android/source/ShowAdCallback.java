package com.android.source;

import com.android.source.ads3.InterstitialLoader;

class ShowAdCallback implements InterstitialLoader.ErrorCallback {
    final ShowAdTask task;

    ShowAdCallback(ShowAdTask task) {
        this.task = task;
    }

    @Override // com.android.source.ads3.InterstitialLoader.ErrorCallback
    public void onError() {
        this.task.adManager.showAd(this.task.activity);
    }
}
