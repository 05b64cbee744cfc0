package android.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

/**
 * The app's analytics: records app starts, screen views, component starts and events.
 * The upload server is not rebuilt: every record goes to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics instance = new Analytics();

    private Application application;

    private final Application.ActivityLifecycleCallbacks screenViews = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            HashMap<String, String> values = new HashMap<>();
            values.put("screen", activity.getClass().getSimpleName());
            logEvent("screen_view", values);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static Analytics getInstance() {
        return instance;
    }

    /** Starts the analytics for the app. */
    public void start(Application application) {
        this.application = application;
        HashMap<String, String> values = new HashMap<>();
        values.put("package", application.getPackageName());
        logEvent("app_start", values);
    }

    /** The callbacks that record each screen the user sees. */
    public Application.ActivityLifecycleCallbacks getScreenViewCallbacks() {
        return screenViews;
    }

    /** Records that a component (service, receiver) started. */
    public void logComponentStart(Context context, String component) {
        HashMap<String, String> values = new HashMap<>();
        values.put("component", component);
        logEvent("component_start", values);
    }

    /** Records an event with its values. */
    public void logEvent(String eventName, HashMap<String, String> values) {
        Log.i(TAG, (application == null ? "" : application.getPackageName() + " ") + eventName + " " + values);
    }
}
