/* Stand-in for the MoPub SDK (com.mopub), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubRewardedVideos;

public class MoPub {
    private static boolean sdkInitialized;

    public enum LocationAwareness {
        TRUNCATED
    }

    public static void setLocationAwareness(LocationAwareness awareness) {
    }

    public static void setLocationPrecision(int precision) {
    }

    /** Starts the SDK (holding no loaded ads yet); it is ready, and the listener told, on the main looper. */
    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        sdkInitialized = false;
        MoPubRewardedVideos.reset();
        new Handler(Looper.getMainLooper()).post(() -> {
            sdkInitialized = true;
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
