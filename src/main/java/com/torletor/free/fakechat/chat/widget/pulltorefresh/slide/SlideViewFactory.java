package com.torletor.free.fakechat.chat.widget.pulltorefresh.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torletor.free.fakechat.R;

/**
 * Makes the slide views a {@link com.torletor.free.fakechat.chat.widget.pulltorefresh.PullRefreshLayout}
 * shows while pulled.
 */
public class SlideViewFactory {

    /** The header with a progress spinner. */
    public static final int TYPE_PROGRESS = 1;

    private final Context context;

    public SlideViewFactory(Context context) {
        this.context = context;
    }

    public View create(int type) {
        if (type == TYPE_PROGRESS) {
            return LayoutInflater.from(context).inflate(R.layout.chat_refresh_header, null);
        }
        throw new IllegalArgumentException("Unknown slide view type " + type);
    }
}
