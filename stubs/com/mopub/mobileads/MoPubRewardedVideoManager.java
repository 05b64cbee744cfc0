/* Stand-in for the MoPub SDK (com.mopub), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubRewardedVideoManager {
    public static void updateActivity(Activity activity) {
    }
}
