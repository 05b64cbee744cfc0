/*
 * Remembers the most recently resumed activity so a full screen ad can be attached over it, and
 * forgets it when that same activity is destroyed. It receives these events only once it is
 * registered as the application's lifecycle callbacks; every other event is ignored.
 */
package com.android.source.ads3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Keeps the activity last resumed (until it is destroyed), over which full screen ads show. */
public class AudienceActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference does not keep a finished activity alive; once the activity is collected,
     * get() returns null.
     */
    private WeakReference<Activity> resumed;

    public Activity getResumedActivity() {
        return resumed == null ? null : resumed.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Comparing with the tracked activity means that destroying an older background activity
        // does not clear the newer one that is resumed.
        if (getResumedActivity() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
