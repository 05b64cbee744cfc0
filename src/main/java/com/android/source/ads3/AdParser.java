package com.android.source.ads3;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import androidx.core.content.ContextCompat;

import com.android.source.AdEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad configuration: the bundled one is a JSON array of entries (name, network, format,
 * priority); the remote one is a JSON object holding such an array under "ads" and the settings
 * (sessionTimeout, retryInterval, timeout in ms; threadCount; settingsAd), each optional.
 */
public class AdParser {

    public static List<AdEntry> parseAdItems(String json) throws JSONException {
        return parseEntries(new JSONArray(json));
    }

    public static List<AdEntry> parseAdItemsFromObject(String json) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray("ads");
            return array == null ? null : parseEntries(array);
        } catch (JSONException e) {
            Logger.error("bad ad configuration: " + e.getMessage());
            return null;
        }
    }

    public static AppConfig.Settings parseAdSettings(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AppConfig.Settings settings = new AppConfig.Settings();
            settings.sessionTimeout = object.optLong("sessionTimeout", settings.sessionTimeout);
            settings.retryInterval = object.optLong("retryInterval", settings.retryInterval);
            settings.threadCount = object.optInt("threadCount", settings.threadCount);
            settings.timeout = object.optLong("timeout", settings.timeout);
            settings.settingsAdEnabled = object.optBoolean("settingsAd", settings.settingsAdEnabled);
            return settings;
        } catch (JSONException e) {
            Logger.error("bad ad settings: " + e.getMessage());
            return null;
        }
    }

    private static List<AdEntry> parseEntries(JSONArray array) throws JSONException {
        List<AdEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdEntry entry = new AdEntry();
            entry.setName(item.getString("name"));
            entry.setNetwork(item.getInt("network"));
            entry.setFormat(item.getInt("format"));
            entry.setPriority(item.optInt("priority"));
            entries.add(entry);
        }
        return entries;
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = ContextCompat.getSystemService(context, ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
