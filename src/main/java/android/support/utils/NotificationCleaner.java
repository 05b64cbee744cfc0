package android.support.utils;

import android.app.NotificationManager;
import android.content.Context;

/** Clears the app's notifications. */
public class NotificationCleaner {

    private final Context context;

    public NotificationCleaner(Context context) {
        this.context = context;
    }

    public void cancelAll() {
        context.getSystemService(NotificationManager.class).cancelAll();
    }
}
