/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: only the members
 * the app calls. A load answers on the main looper with a blank ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a plain empty view. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdSettings.answerLoad(this, placementId, listener, () -> { });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }
}
