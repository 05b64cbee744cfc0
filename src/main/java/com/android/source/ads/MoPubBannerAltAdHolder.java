/*
 * Inherits all behaviour from MoPubBannerAdHolder unchanged, adding only its own type.
 */
package com.android.source.ads;

import com.android.source.AdEntry;

public class MoPubBannerAltAdHolder extends MoPubBannerAdHolder {

    public MoPubBannerAltAdHolder(AdEntry entry) {
        super(entry);
    }
}
