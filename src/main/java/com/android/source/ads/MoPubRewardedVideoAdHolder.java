/*
 * Tracks a MoPub rewarded video by the String ad unit id held in ad; all work goes through the
 * static MoPubRewardedVideos calls, and release() does nothing.
 */
package com.android.source.ads;

import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;
import com.mopub.mobileads.MoPubRewardedVideos;

public class MoPubRewardedVideoAdHolder extends AdInstance<String> {

    public MoPubRewardedVideoAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    public boolean isValid() {

        // Requires at least one available reward and a loaded video for this id, besides the base
        // check.
        return ad != null && MoPubRewardedVideos.getAvailableRewards(ad).size() > 0 && MoPubRewardedVideos.hasRewardedVideo(ad) && super.isValid();
    }

    @Override
    protected void release() {

    }

    @Override
    public void show() {
        MoPubRewardedVideos.showRewardedVideo(ad);
    }
}
