/*
 * Binds a loaded Appnext NativeAd into the appnext_native_ad_layout template and cleans it up
 * again. createView looks up the icon, title, media, install button, rating and description views,
 * fills them from the ad, and registers the install button and media view as the click targets.
 * release empties the container and destroys the ad, and isValid requires the ad to be present and
 * loaded on top of the base check.
 */
package com.android.source.ads;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.source.AdEntry;
import com.android.source.R;
import com.android.source.view2.AdContainerRenderer;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;

public class AppnextNativeAdHolder extends AdContainerRenderer<NativeAd> {

    public AppnextNativeAdHolder(AdEntry entry) {
        super(entry);
    }

    @Override
    protected View createView(NativeAd realAd) {

        // Inflate the native ad layout
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(appContext).inflate(R.layout.appnext_native_ad_layout, null);

        // The NativeAdView from the layout is handed to the SDK at the end, after the clickable
        // views are registered.
        NativeAdView nativeAdView = view.findViewById(R.id.na_view);

        // Get the NativeAd elements
        ImageView na_icon = view.findViewById(R.id.na_icon);
        TextView na_title =  view.findViewById(R.id.na_title);
        MediaView na_media =  view.findViewById(R.id.na_media);
        Button install =  view.findViewById(R.id.install);
        TextView rating =  view.findViewById(R.id.rating);
        TextView description =  view.findViewById(R.id.description);
        // Initialize the ClickableViews list where we will register the clickable views
        ArrayList<View> clickableViews = new ArrayList<>();

        // Populate the layout with the data
        clickableViews.add(install);
        clickableViews.add(na_media);
        // The icon is fetched by the SDK from getIconURL() into na_icon rather than being set
        // here.
        realAd.downloadAndDisplayImage(na_icon, realAd.getIconURL());
        na_title.setText(realAd.getAdTitle());
        realAd.setMediaView(na_media);
        rating.setText(realAd.getStoreRating());
        description.setText(realAd.getAdDescription());
        realAd.registerClickableViews(clickableViews);
        realAd.setNativeAdView(nativeAdView);
        return view;
    }

    @Override
    protected void release() {

        if (container != null) {
            container.removeAllViews();
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public boolean isValid() {

        return  ad != null && ad.isLoaded() && super.isValid();
    }
}
