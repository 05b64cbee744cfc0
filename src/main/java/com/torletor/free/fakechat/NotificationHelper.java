/*
 * Posts the app's reminder notification through NotificationBuilder. Tapping it opens
 * SplashActivity, and auto-cancel removes it once tapped.
 */
package com.torletor.free.fakechat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import android.support.utils.NotificationBuilder;

/** The app's reminder notification, which opens the splash. */
public class NotificationHelper {

    /**
     * Serves both as the PendingIntent request code and as the id passed to show(). With
     * FLAG_UPDATE_CURRENT, repeated calls reuse the same pending intent.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void showNotification(Context context) {
        NotificationBuilder notificationBuilder = new NotificationBuilder(context);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder.show(NOTIFICATION_ID, context.getString(R.string.hint_notification_title),
                context.getString(R.string.hint_notification_text), R.drawable.notification_small_icon);
    }
}
