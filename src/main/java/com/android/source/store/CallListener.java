package com.android.source.store;

import com.android.source.view2.AdCallback;
import com.android.source.view2.AdInstance;

/**
 * A caller's callback: onAdFinished runs once, when the ad flow ends: no ad, the ad handed over,
 * or the shown ad closed.
 */
public abstract class CallListener implements AdCallback {
    private boolean finished;

    public abstract void onAdFinished(AdInstance instance);

    private void finish(AdInstance instance) {
        if (!finished) {
            finished = true;
            onAdFinished(instance);
        }
    }

    @Override
    public void onResult(AdInstance instance) {
        finish(instance);
    }

    @Override
    public void onDestroyed(AdInstance instance) {
        finish(instance);
    }

    @Override
    public void onFailed(AdInstance instance, String error, int code) {
    }

    @Override
    public void onShown(AdInstance instance) {
    }

    @Override
    public void onLoaded(AdInstance instance) {
    }

    @Override
    public void onPresented(AdInstance instance) {
    }
}
