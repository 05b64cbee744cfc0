/*
 * Stand-in for com.polites.android.GestureImageView (gesture-imageview, a zoomable ImageView that
 * no package registry serves). A plain ImageView: the image viewer only sets a bitmap and a click
 * listener on it; nothing asks for zoom.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
