/* Stand-in for the AppLovin SDK (com.applovin.sdk), which is not rebuilt: only the members the app
 * calls. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
