/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: only the members
 * the app calls. A load answers on the main looper with a blank ad. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Test settings. Here a test may make the loads of a placement fail with an error code. */
public class AdSettings {
    private static final Map<String, Integer> loadErrors = new HashMap<>();

    public static void setLoadError(String placementId, int errorCode) {
        loadErrors.put(placementId, errorCode);
    }

    public static void clearLoadErrors() {
        loadErrors.clear();
    }

    /** Answers a load on the main looper: the test's error for the placement, else loaded. */
    static void answerLoad(final Ad ad, String placementId, final AdListener listener, final Runnable onLoaded) {
        final Integer error = loadErrors.get(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.isAdInvalidated() || listener == null) {
                return;
            }
            if (error != null) {
                listener.onError(ad, new AdError(error, "load failed with test error " + error));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
