/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt: only the
 * members the app calls. A load answers on the main looper with a blank ad. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
