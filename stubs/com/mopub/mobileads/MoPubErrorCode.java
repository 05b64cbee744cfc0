/* Stand-in for the MoPub SDK (com.mopub), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
