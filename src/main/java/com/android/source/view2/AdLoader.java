package com.android.source.view2;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.ads.PlaceholderAdHolder;
import com.android.source.ads3.Logger;

/**
 * Loads the ad of one entry and reports it to the store. This base serves no network: it reports
 * a failure at once, so the chain moves on; each SDK's loader overrides load().
 */
public class AdLoader {
    protected final Context context;
    protected final AdEntry entry;

    public AdLoader(Context context, AdEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public AdEntry getEntry() {
        return entry;
    }

    public void load(AdCallback store) {
        store.onFailed(new PlaceholderAdHolder(entry), "no ad for " + Logger.networkName(entry.getNetwork())
                + " " + Logger.formatName(entry.getFormat()), 0);
    }
}
