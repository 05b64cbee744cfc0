/* Stand-in for the Appnext SDK (com.appnext), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** A banner: a plain empty view. */
public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError("No placement id");
            } else {
                listener.onAdLoaded(placementId);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
