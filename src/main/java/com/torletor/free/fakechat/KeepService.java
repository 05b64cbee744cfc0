package com.torletor.free.fakechat;

import java.util.HashMap;

public class KeepService extends android.support.daemon.a_2 {

    private int restartCount;

    @Override
    public long a() {
        return 300000L;
    }

    @Override
    public long b() {
        return 7200000L;
    }

    @Override
    public void d() {
        android.support.analytics.c.b().a(this, KeepService.class.getSimpleName());
        restartCount = 0;
    }

    @Override
    public void c() {
        try {
            android.support.utils.a_2 notificationBuilder = new android.support.utils.a_2(this);
            restartCount++;
            if (restartCount > 8) {
                notificationBuilder.a();
                restartCount = 0;
            }
            NotificationHelper.showNotification(this);
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put(StringDecoder.decode(""), restartCount + "");
            android.support.analytics.c.b().a(StringDecoder.decode(""), stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void e() {

    }
}
