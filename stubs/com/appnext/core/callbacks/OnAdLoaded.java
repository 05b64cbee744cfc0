/* Stand-in for the Appnext SDK (com.appnext), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
