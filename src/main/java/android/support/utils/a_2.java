package android.support.utils;

import android.app.NotificationManager;
import android.content.Context;

/** Clears the app's notifications. */
public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public void a() {
        context.getSystemService(NotificationManager.class).cancelAll();
    }
}
