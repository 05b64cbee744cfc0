package com.torletor.free.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.daemon.DaemonFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeepServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void tickPostsReminderAndEveryNinthClearsFirst() {
        Robolectric.buildService(KeepService.class).create();
        assertEquals(7200000L, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());
        looper.idleFor(Duration.ofMinutes(5));
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        looper.idleFor(Duration.ofMinutes(30));
        Notification other = new Notification.Builder(app, "app").setSmallIcon(R.mipmap.ic_notification).build();
        app.getSystemService(NotificationManager.class).notify(99, other);
        looper.idleFor(Duration.ofMinutes(5));
        assertNotNull(notifications.getNotification(99));
        looper.idleFor(Duration.ofMinutes(5));
        assertNull(notifications.getNotification(99));
        assertEquals(1, notifications.size());
    }

    @Test
    public void whileTheFlagIsSetNothingIsScheduled() {
        DaemonFlags.stopped = true;
        Robolectric.buildService(KeepService.class).create();
        looper.idleFor(Duration.ofMinutes(10));
        assertEquals(0, notifications.size());
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }
}
