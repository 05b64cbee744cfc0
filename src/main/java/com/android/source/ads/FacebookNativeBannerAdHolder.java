/*
 * Renders a loaded Facebook NativeBannerAd into a NativeAdLayout built from
 * fb_nativebanner_ad_layout and destroys it on release. The flow matches the full native holder
 * but without a media view or body text: unregister, inflate, add AdChoices, fill text, register
 * click targets, and return the wrapping NativeAdLayout.
 */
package com.android.source.ads;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.source.AdEntry;
import com.android.source.R;
import com.android.source.view2.AdContainerRenderer;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBannerAdHolder extends AdContainerRenderer<NativeBannerAd> {


    public FacebookNativeBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(NativeBannerAd realAd) {
        realAd.unregisterView();
        NativeAdLayout nativeAdLayout = new NativeAdLayout(appContext);
        @SuppressLint("InflateParams")
        LinearLayout adView = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.fb_nativebanner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is tied to this ad and nativeAdLayout, and removeAllViews before
        // addView leaves it as the RelativeLayout container's only child.
        AdOptionsView adOptionsView = new AdOptionsView(appContext, realAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(realAd.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space reserved when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(
                realAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(realAd.getAdvertiserName());
        nativeAdSocialContext.setText(realAd.getAdSocialContext());

        sponsoredLabel.setText(realAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed as the icon slot; title and call-to-action button are the only
        // registered click targets.
        realAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        return nativeAdLayout;

    }


    @Override
    public boolean isValid() {

        // One-hour window (3,600,000 ms) from getLoadTime(), and the ad not invalidated. The base
        // isValid() is not consulted.
        return ad != null && ad.isAdLoaded() && (System.currentTimeMillis() - getLoadTime() < MAX_AGE) && !ad.isAdInvalidated();
    }

    @Override
    protected void release() {
        // Clearing the container and nulling ad mean repeated release() calls have nothing to act
        // on, and isValid() returns false afterwards.
        if (container != null) {
            container.removeAllViews();
        }
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }

}
