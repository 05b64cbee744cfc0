/*
 * Ad holder with empty show() and release(), so it displays and frees nothing; everything else
 * comes from AdInstance.
 */
package com.android.source.ads;

import com.android.source.AdEntry;
import com.android.source.view2.AdInstance;

public class PlaceholderAdHolder extends AdInstance {
    public PlaceholderAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    public void show() {

    }

    @Override
    protected void release() {

    }
}
