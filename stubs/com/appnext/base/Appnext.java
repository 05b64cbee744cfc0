/* Stand-in for the Appnext SDK (com.appnext), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
