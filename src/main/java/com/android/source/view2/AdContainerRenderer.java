/*
 * Base for ads shown as views inside a host ViewGroup. setContainer must be called before render.
 * render wraps the view that the subclass builds in createView inside an inflated background
 * layout and puts it in the container.
 */
package com.android.source.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.source.AdEntry;
import com.android.source.R;
import com.torletor.free.fakechat.StringDecoder;

public abstract class AdContainerRenderer<T> extends AdInstance<T> {

    protected ViewGroup container;
    protected Context appContext;

    public AdContainerRenderer(AdEntry config) {
        super(config);
    }

    public void setContainer(ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Keeps the application context rather than the view's own, and later uses it to inflate
        // the wrapper.
        appContext = viewGroup.getContext().getApplicationContext();
        container = viewGroup;
    }


    @Override
    protected void render() {
        // Nothing is rendered until an ad is loaded.
        if (ad == null) {
            return;
        }
        if (container == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Detach the ad view from any previous parent before re-adding it
        if (ad instanceof View) {
            ViewParent parent = ((View) ad).getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        }
        container.removeAllViews();
        // Inflated with a null root, so its layout params come from the addView call below.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(appContext).inflate(R.layout.ad_backround, null);
        contentView.addView(createView(ad));
        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createView(T ad);
}
