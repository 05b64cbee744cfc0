/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: only the members
 * the app calls. A load answers on the main looper with a blank ad. */
package com.facebook.ads;

public interface Ad {
    void destroy();

    /** True once the ad can no longer be shown (here: once destroyed). */
    boolean isAdInvalidated();
}
