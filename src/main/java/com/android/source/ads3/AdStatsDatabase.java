package com.android.source.ads3;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts ad requests (polls) and presented ads in the app's private storage. */
public class AdStatsDatabase {
    private static final String FILE = "ad_stats";
    private static final String POLLS = "polls";
    private static final String PRESENTED = "presented";

    static void countPoll(Context context) {
        add(context, POLLS);
    }

    static void countPresented(Context context) {
        add(context, PRESENTED);
    }

    private static void add(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The percentage of polls that presented an ad (0 before the first poll). */
    public static int getHitRate(Context context) {
        SharedPreferences prefs = prefs(context);
        int polls = prefs.getInt(POLLS, 0);
        return polls == 0 ? 0 : prefs.getInt(PRESENTED, 0) * 100 / polls;
    }
}
