package com.torletor.free.fakechat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.service.WakeUpCallback;
import android.webkit.WebView;

import com.torletor.free.fakechat.chat.dao.base.AbstractDbManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChatApplication extends Application implements WakeUpCallback {

    public static String readRawResource(Context context, int rawId) {
        try (InputStream inputStream = context.getResources().openRawResource(rawId);
             InputStreamReader inputreader = new InputStreamReader(inputStream);
             BufferedReader buffreader = new BufferedReader(inputreader)) {
            String line;
            StringBuffer stringBuffer = new StringBuffer("");
            while ((line = buffreader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private String rawConfig;

    private void initSdks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            configureWebViewSuffix(this);
        if (!com.android.source.AdSdkInitializer.isMainProcess(getApplicationContext()))
            return;

        android.support.analytics.Analytics.getInstance().start(this);
        registerActivityLifecycleCallbacks(com.android.source.AdManager.getInstance().getActivityTracker());
        registerActivityLifecycleCallbacks(android.support.analytics.Analytics.getInstance().getScreenViewCallbacks());

        com.android.source.AdQueue adOptions = new com.android.source.AdQueue();
        adOptions.context = this;
        adOptions.useCache = false;
        com.android.source.AdSdkInitializer.initialize(adOptions);
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String jsonConfig = preferences.getString(StringDecoder.decode(""), "");
        rawConfig = ChatApplication.readRawResource(this, R.raw.ads_settings);
        com.android.source.AdManager.getInstance().applyConfig(jsonConfig, rawConfig);

        android.support.service.WakeUpSettings.Builder builder = new android.support.service.WakeUpSettings.Builder();
        builder.setContext(this);
        builder.setDebug(false);
        builder.setCallback(this);
        android.support.service.WakeUpJob.schedule(builder.build());
        android.support.daemon.DaemonStarter.start(this, KeepService.class);
        android.support.daemon.DaemonFlags.stopped = false;
    }

    @Override
    public void reapplyConfig() {
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String jsonConfig = preferences.getString(StringDecoder.decode(""), "");
        com.android.source.AdManager.getInstance().applyConfig(jsonConfig, rawConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AbstractDbManager.init(this);
        initSdks();
    }

    public void configureWebViewSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void restartDaemon() {
        android.support.daemon.DaemonStarter.start(this, KeepService.class);
        android.support.daemon.DaemonFlags.stopped = false;
    }


    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

}
