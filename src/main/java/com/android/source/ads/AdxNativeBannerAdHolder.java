/*
 * Builds a banner-sized view for a loaded Google UnifiedNativeAd from the
 * adx_nativebanner_ad_layout template, styled with a white background, and releases it afterwards.
 * Apart from the layout it inflates, it matches the full-size native holder: createView works on
 * the ad handed in, and release empties the inherited container first and then destroys and clears
 * the inherited ad.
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

/**
 * 平台：ADMOB
 * 类型：NATIVE
 * 类型：BANNER
 */
public class AdxNativeBannerAdHolder extends AdContainerRenderer<UnifiedNativeAd> {


    public AdxNativeBannerAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(UnifiedNativeAd realAd) {

        NativeAdStyles.NativeAdStylesBuilder builder = new NativeAdStyles.NativeAdStylesBuilder();
        builder.setBackgroundColor(R.color.gnt_white);
        NativeAdStyles styles = builder.build();


        @SuppressLint("InflateParams")
        AdxNativeView adView = (AdxNativeView) LayoutInflater.from(appContext).inflate(R.layout.adx_nativebanner_ad_layout, null);

        adView.setStyles(styles);
        adView.setNativeAd(realAd);

        return adView;
    }


    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
        }
        // Both steps are null-checked, so calling release() again, or before any container or ad
        // is set, does nothing.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

}
