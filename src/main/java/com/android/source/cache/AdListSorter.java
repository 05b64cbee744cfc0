/*
 * Sorts a list of entries in place by ascending priority. The sort is stable, so ties keep their
 * order; priorities 3, 1, 2 become 1, 2, 3.
 */
package com.android.source.cache;

import com.android.source.AdEntry;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders a chain of entries: lower priority first. */
public class AdListSorter {
    public static void sort(List<AdEntry> entries) {
        Collections.sort(entries, new Comparator<AdEntry>() {
            @Override
            public int compare(AdEntry a, AdEntry b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
    }
}
