package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdManager;

import java.util.HashMap;

/**
 * Hands the ad library's events to the app's analytics; polls and presented ads are also counted
 * for AdStatsDatabase.
 */
public class AnalyticsReporter {

    /** An ad of the format was asked for (a poll). */
    public static void trackPoll(String format) {
        HashMap<String, String> values = new HashMap<>();
        values.put("format", format);
        sendEvent("ad_poll", values);
        Context context = AdManager.getInstance().context;
        if (context != null) {
            AdStatsDatabase.countPoll(context);
        }
    }

    /** A load was started. */
    public static void trackRequest(String network, String format, String name) {
        sendEvent("ad_request", values(network, format, name));
    }

    /** A load failed. */
    public static void trackFailure(String network, String format, String name, String code, String error) {
        HashMap<String, String> values = values(network, format, name);
        values.put("code", code);
        values.put("error", error);
        sendEvent("ad_failed", values);
    }

    /** An ad was loaded. */
    public static void trackLoaded(String network, String format, String name) {
        sendEvent("ad_loaded", values(network, format, name));
    }

    /** An ad was presented. */
    public static void trackPresented(String network, String format, String name) {
        sendEvent("ad_presented", values(network, format, name));
        Context context = AdManager.getInstance().context;
        if (context != null) {
            AdStatsDatabase.countPresented(context);
        }
    }

    public static void sendEvent(String event, HashMap<String, String> values) {
        android.support.analytics.Analytics.getInstance().logEvent(event, values);
    }

    private static HashMap<String, String> values(String network, String format, String name) {
        HashMap<String, String> values = new HashMap<>();
        values.put("network", network);
        values.put("format", format);
        values.put("name", name);
        return values;
    }
}
