/*
 * Sorts loaded ads in place by their entry's ascending priority. The sort is stable, so ties keep
 * their order; each instance needs a non-null entry.
 */
package com.android.source.cache;

import com.android.source.view2.AdInstance;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders loaded ads by their entry's priority: lower first. */
public class AdSorter {
    public static void sort(List<AdInstance> ads) {
        Collections.sort(ads, new Comparator<AdInstance>() {
            @Override
            public int compare(AdInstance a, AdInstance b) {
                return Integer.compare(a.getEntry().getPriority(), b.getEntry().getPriority());
            }
        });
    }
}
