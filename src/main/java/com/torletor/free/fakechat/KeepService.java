package com.torletor.free.fakechat;

import java.util.HashMap;

public class KeepService extends android.support.daemon.DaemonService {

    private int restartCount;

    @Override
    public long getTickInterval() {
        return 300000L;
    }

    @Override
    public long getRestartInterval() {
        return 7200000L;
    }

    @Override
    public void onServiceCreate() {
        android.support.analytics.Analytics.getInstance().logComponentStart(this, KeepService.class.getSimpleName());
        restartCount = 0;
    }

    @Override
    public void onTick() {
        try {
            android.support.utils.NotificationCleaner notificationCleaner = new android.support.utils.NotificationCleaner(this);
            restartCount++;
            if (restartCount > 8) {
                notificationCleaner.cancelAll();
                restartCount = 0;
            }
            NotificationHelper.showNotification(this);
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put(StringDecoder.decode(""), restartCount + "");
            android.support.analytics.Analytics.getInstance().logEvent(StringDecoder.decode(""), stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDestroy() {

    }
}
