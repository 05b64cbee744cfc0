/* Stand-in for the MoPub SDK (com.mopub), which is not rebuilt: only the members the app calls.
 * A load answers on the main looper with a blank ad. */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, NONE
    }
}
