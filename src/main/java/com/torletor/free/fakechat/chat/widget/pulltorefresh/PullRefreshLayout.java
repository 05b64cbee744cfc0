package com.torletor.free.fakechat.chat.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.torletor.free.fakechat.chat.media.DisplayUtils;

/**
 * Holds one list (its only child in the layout file). Pulling the list down while it is at its
 * top opens the slide view above it; let go far enough and the refresh listener runs, with the
 * slide view shown until {@link #finishRefresh()}.
 */
public class PullRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View slideView;
    private View contentView;
    private OnRefreshListener refreshListener;
    private boolean pullEnabled = true;
    private boolean refreshing;
    private float startY;
    private final int touchSlop;
    private final int refreshHeight;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = DisplayUtils.dpToPx(context, 48);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    public View getContentView() {
        return contentView;
    }

    /** Sets the view shown above the list while it is pulled and while it refreshes. */
    public void setSlideView(View view) {
        if (slideView != null) {
            removeView(slideView);
        }
        slideView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        setSlideHeight(0);
    }

    /** No more pulling: there is nothing left to load. */
    public void disablePullRefresh() {
        pullEnabled = false;
    }

    private boolean canPull() {
        return pullEnabled && !refreshing && slideView != null;
    }

    private void setSlideHeight(int height) {
        if (slideView != null) {
            LayoutParams params = (LayoutParams) slideView.getLayoutParams();
            params.height = height;
            slideView.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - startY > touchSlop && !contentView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // the slide view follows the finger at half its speed
                setSlideHeight((int) Math.max(0, (ev.getY() - startY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slideView.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    setSlideHeight(refreshHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setSlideHeight(0);
                }
                break;
        }
        return true;
    }
}
