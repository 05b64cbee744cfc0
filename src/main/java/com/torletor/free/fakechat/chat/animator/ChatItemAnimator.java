package com.torletor.free.fakechat.chat.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A new message rises from the bottom edge of the list to its row while it fades in.
 */
public class ChatItemAnimator extends DefaultItemAnimator {

    private final RecyclerView recyclerView;
    private final Map<RecyclerView.ViewHolder, Animator> rises = new HashMap<>();

    public ChatItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // rows are re-bound in place (notifyDataSetChanged): no cross-fade for that
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        Animator rise = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                Math.max(0, recyclerView.getHeight() - view.getTop()), 0);
        rise.setDuration(getAddDuration());
        rises.put(holder, rise);
        rise.start();
        return super.animateAdd(holder);
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        Animator rise = rises.remove(item);
        if (rise != null) {
            rise.end();
        }
    }
}
