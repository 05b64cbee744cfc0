/*
 * Renders a loaded Facebook NativeAd into a NativeAdLayout built from fb_native_ad_layout, with an
 * AdChoices view, text fields and registered click targets, and destroys it on release. createView
 * first unregisters any view the ad was bound to, then inflates the layout, fills it and registers
 * it, returning the outer NativeAdLayout rather than the inflated LinearLayout.
 */
package com.android.source.ads;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.source.AdEntry;
import com.android.source.R;
import com.android.source.view2.AdContainerRenderer;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdHolder extends AdContainerRenderer<NativeAd> {


    public FacebookNativeAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(NativeAd realAd) {
        // Clears any earlier registration so the ad can be registered again on the new layout
        // below.
        realAd.unregisterView();
        NativeAdLayout nativeAdLayout = new NativeAdLayout(appContext);
        // Inflated with nativeAdLayout as parent for layout params but attachToRoot false, so the
        // explicit addView on the next line is what attaches it.
        @SuppressLint("InflateParams")
        LinearLayout adView = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView needs the NativeAdLayout; the container is emptied first and the view
        // inserted at index 0 so it is the only AdChoices child.
        AdOptionsView adOptionsView = new AdOptionsView(appContext, realAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(realAd.getAdvertiserName());
        nativeAdBody.setText(realAd.getAdBodyText());
        nativeAdSocialContext.setText(realAd.getAdSocialContext());
        // The button is kept INVISIBLE rather than GONE when there is no call to action, so it
        // still takes its space in the layout.
        nativeAdCallToAction.setVisibility(realAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(realAd.getAdCallToAction());
        sponsoredLabel.setText(realAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers adView with the media and icon views; only the title and call-to-action button
        // are click targets.
        realAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        return nativeAdLayout;

    }



    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
        }
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public boolean isValid() {

        // One-hour window (3600 * 1000 ms) from getLoadTime(), and the ad not invalidated. The base
        // isValid() is not consulted.
        return ad != null && ad.isAdLoaded() && (System.currentTimeMillis() - getLoadTime() < MAX_AGE) && !ad.isAdInvalidated();
    }
}
