package com.android.source.ads3;

import android.content.Context;

import com.android.source.AdEntry;
import com.android.source.view2.AdLoader;

/** The loader of an entry's network (see the network codes in Logger). */
public class AdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdEntry entry) {
        switch (entry.getNetwork()) {
            case 1:
            case 6:
                return new FacebookAdLoader(context, entry);
            case 2:
            case 5:
                return new GoogleAdLoader(context, entry);
            case 3:
                return new AppnextAdLoader(context, entry);
            case 4:
                return new MoPubAdLoader(context, entry);
            default:
                return new AdLoader(context, entry);
        }
    }
}
