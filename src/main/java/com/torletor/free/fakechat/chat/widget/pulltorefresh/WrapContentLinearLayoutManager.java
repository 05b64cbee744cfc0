package com.torletor.free.fakechat.chat.widget.pulltorefresh;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * A layout pass that finds another item count than announced is skipped; the notice that
     * follows lays the list out again.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentLayout", e);
        }
    }

    /** The height the list shows its rows in. */
    public int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The height of all rows: exact while all are laid out, else estimated from those that are. */
    public int getScrollRange() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            height += getDecoratedMeasuredHeight(child);
        }
        return height * getItemCount() / childCount;
    }
}
