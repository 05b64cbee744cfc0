/*
 * Writes log messages under a single tag, and only while a static flag is on; the flag is off by
 * default. It also turns the numeric network and format codes into readable names for messages.
 */
package com.android.source.ads3;

import android.util.Log;

/** The ad library's log, written only while enabled, and the names of the network and format codes. */
public class Logger {
    private static final String TAG = "AdLibrary";
    /**
     * This is public and can be changed at runtime; while it is false, messages at every level are
     * dropped.
     */
    public static boolean enabled = false;

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    /**
     * An unknown code falls back to its number; 9, for example, gives "network 9".
     */
    public static String networkName(int network) {
        switch (network) {
            case 1:
                return "Facebook";
            case 2:
                return "Adx";
            case 3:
                return "Appnext";
            case 4:
                return "MoPub";
            case 5:
                return "Publisher";
            case 6:
                return "Facebook full screen native";
            default:
                return "network " + network;
        }
    }

    /**
     * An unknown code falls back to its number; 7, for example, gives "format 7".
     */
    public static String formatName(int format) {
        switch (format) {
            case 1:
                return "banner";
            case 2:
                return "native";
            case 3:
                return "native banner";
            case 4:
                return "interstitial";
            case 5:
                return "rewarded video";
            default:
                return "format " + format;
        }
    }
}
