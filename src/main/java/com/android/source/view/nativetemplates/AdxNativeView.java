/*
 * Fills an inflated ad layout from a UnifiedNativeAd. The headline and body go into their text
 * views, the call-to-action button shows the action text or is hidden when there is none, and the
 * icon view shows the ad's icon or collapses. setStyles touches only the background.
 */
package com.android.source.view.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.source.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** The template of an Adx native ad: headline, body, call to action and icon. */
public class AdxNativeView extends FrameLayout {

    public AdxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeAdStyles styles) {
        // Zero is the builder's default for an unset colour, so the current background is kept.
        // Any other value is read as a colour resource id, not as a colour.
        if (styles.getBackgroundColor() != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), styles.getBackgroundColor()));
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        ((TextView) findViewById(R.id.adx_headline)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.adx_body)).setText(nativeAd.getBody());
        Button callToAction = findViewById(R.id.adx_call_to_action);
        String action = nativeAd.getCallToAction();
        callToAction.setText(action);
        // INVISIBLE keeps the button's place in the layout when the ad has no action text, so the
        // views around it keep their positions.
        callToAction.setVisibility(action == null || action.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        ImageView icon = findViewById(R.id.adx_icon);
        NativeAd.Image image = nativeAd.getIcon();
        if (image != null) {
            icon.setImageDrawable(image.getDrawable());
            icon.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike the button's INVISIBLE, gives the icon's space back to the layout when
            // the ad has no icon.
            icon.setVisibility(View.GONE);
        }
    }
}
