package com.android.source;

import android.content.Context;
import android.util.ArrayMap;

import com.android.source.ads3.AppConfig;
import com.android.source.cache.AdListSorter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdQueue {
    public Context context;
    private final Map<Integer, List<AdEntry>> entriesByType = new ArrayMap();
    public int preloadCount = 4;
    public boolean useCache = false;

    public List<AdEntry> entriesFor(int key) {
        List<AdEntry> list = this.entriesByType.get(Integer.valueOf(key));
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByType.put(Integer.valueOf(key), list);
        }
        return list;
    }

    public AdQueue() {
        this.preloadCount = 4;
        this.preloadCount = AppConfig.getInstance().getThreadCount();
    }

    public List<AdEntry> allEntries() {
        List<AdEntry> result = new ArrayList<>();
        for (List<AdEntry> list : this.entriesByType.values()) {
            result.addAll(list);
        }
        return result;
    }

    public void setEntries(List<AdEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        this.entriesByType.clear();
        Iterator<AdEntry> it = entries.iterator();
        while (it.hasNext()) {
            AdEntry entry = it.next();
            addEntry(entry);
        }
    }

    public void addEntry(AdEntry entry) {
        if (entry == null) {
            return;
        }
        int format = entry.getFormat();
        List<AdEntry> list = this.entriesByType.get(Integer.valueOf(format));
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByType.put(Integer.valueOf(format), list);
        }
        list.add(entry);
        AdListSorter.sort(list);
    }
}
