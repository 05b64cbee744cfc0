/*
 * Renders a loaded Google UnifiedNativeAd as a view built from the adx_native_ad_layout template
 * with a white background style, and tears it down again. createView builds the view from the ad
 * passed in, while release works on the inherited container and ad fields, emptying the container
 * before destroying the ad.
 */
package com.android.source.ads;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.android.source.AdEntry;
import com.android.source.R;
import com.android.source.view2.AdContainerRenderer;
import com.android.source.view.nativetemplates.AdxNativeView;
import com.android.source.view.nativetemplates.NativeAdStyles;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdxNativeAdHolder extends AdContainerRenderer<UnifiedNativeAd> {


    public AdxNativeAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(UnifiedNativeAd realAd) {

        NativeAdStyles.NativeAdStylesBuilder builder = new NativeAdStyles.NativeAdStylesBuilder();
        builder.setBackgroundColor(R.color.gnt_white);
        NativeAdStyles styles = builder.build();


        // Inflated with a null parent, so the layout root gets no parent layout params here; the
        // cast requires the layout's root to be an AdxNativeView.
        @SuppressLint("InflateParams")
        AdxNativeView adView = (AdxNativeView) LayoutInflater.from(appContext).inflate(R.layout.adx_native_ad_layout, null);

        adView.setStyles(styles);
        adView.setNativeAd(realAd);

        return adView;
    }


    @Override
    protected void release() {
        if(container != null) {
            container.removeAllViews();
        }
        // Nulling ad after destroy() keeps a repeated release() from destroying the same ad twice.
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }

}
