/*
 * Shows a Facebook native ad over the activity that the tracker reports as resumed. It builds a
 * white vertical layout with a close button, the advertiser name as title, the body filling the
 * free space, and a call to action. The layout is added on top of the activity's decor view, and
 * then the ad is reported as presented. Closing removes the layout and reports the ad destroyed.
 * With no resumed activity or no ad, the ad is reported destroyed at once, so the flow ends
 * without showing anything.
 */
package com.android.source.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.source.AdManager;
import com.android.source.ads.FacebookNativeOverlayAdHolder;
import com.android.source.view2.AdCallback;
import com.facebook.ads.NativeAd;

/**
 * Shows a Facebook native ad full screen over the resumed activity: title, body, call to action
 * and a close control. Closing reports the ad destroyed to the store.
 */
public class NativeAdOverlay {

    public static void show(Context context, final FacebookNativeOverlayAdHolder holder, NativeAd ad) {
        // The store may be null, so each report to it is guarded.
        final AdCallback store = holder.getStore();
        Activity activity = AdManager.getInstance().getActivityTracker().getResumedActivity();
        if (activity == null || ad == null) {
            if (store != null) {
                store.onDestroyed(holder);
            }
            return;
        }
        // Adding to the decor view places the overlay above all of the activity's content.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root catches taps, so they do not reach the views underneath.
        root.setClickable(true);
        // Sets 16 dp of padding in pixels; a density of 2.0, for example, gives 32.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        Button close = new Button(activity);
        close.setText("Close");
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(close, closeParams);

        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setTextSize(22);
        title.setText(ad.getAdvertiserName());
        root.addView(title);

        TextView body = new TextView(activity);
        body.setTextColor(Color.DKGRAY);
        body.setText(ad.getAdBodyText());
        // A height of 0 with weight 1 lets the body take the remaining height, which keeps the
        // call to action at the bottom.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button callToAction = new Button(activity);
        callToAction.setText(ad.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
        // there is no call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        root.addView(callToAction, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed before the ad is reported destroyed.
                decor.removeView(root);
                if (store != null) {
                    store.onDestroyed(holder);
                }
            }
        });
        decor.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The ad is reported as presented only after the overlay has been added.
        if (store != null) {
            store.onPresented(holder);
        }
    }
}
