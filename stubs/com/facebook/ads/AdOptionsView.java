/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: only the members
 * the app calls. A load answers on the main looper with a blank ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices control: a plain empty view. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
