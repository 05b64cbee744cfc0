/*
 * Shows one image full screen from a path that must be set before the view is created. Views are
 * bound, then the image loads either through Glide or by decoding a local file. A tap on the image
 * finishes the host activity.
 */
package com.torletor.free.fakechat.chat.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.polites.android.GestureImageView;
import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.StringDecoder;

public class ImagePreviewFragment extends Fragment {

    private GestureImageView imageView;
    private ProgressBar progressBar;
    private String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat_show_image, container, false);

        bindViews(view);

        // setImagePath must already have been called; a null path throws at startsWith inside
        // loadImage.
        loadImage(imagePath);
        return view;
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.probress_bar);
        imageView = view.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Paths starting with the decoded prefix load asynchronously through Glide, tied to the
     * activity. Any other path is decoded as a file synchronously on the calling thread.
     */
    public void loadImage(final String url) {
        if (url.startsWith(StringDecoder.decode(""))) {
            Glide
                    .with(getActivity())
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            // The progress bar stays visible until a non-null bitmap arrives, so a
                            // load that never delivers leaves it showing.
                            if (null != resource) {
                                imageView.setImageBitmap(resource);
                                progressBar.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    });

        } else {
            // decodeFile returns null for a missing or undecodable file, and the progress bar is
            // hidden either way.
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
