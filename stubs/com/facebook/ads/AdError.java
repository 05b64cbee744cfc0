/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: only the members
 * the app calls. A load answers on the main looper with a blank ad. */
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
