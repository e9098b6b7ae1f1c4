/*
 * Loads a remote image into an ImageView with Glide, cropped to a circle and showing the default
 * circular avatar drawable until the load finishes. Every public method here passes its arguments
 * straight to the same private loader, so they behave identically and differ only in name.
 */
package com.nd.ele.android.note.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * ImageView Binding Util
 */
public class ImageBindingUtils {

    public static void bingImage(ImageView imageView, String url) {

        loadImage(imageView, url);
    }

    public static void bingCurrentUserAvatar(ImageView imageView, String url) {

        loadImage(imageView, url);
    }

    public static void bingAvatar1(ImageView imageView, String url) {

        loadImage(imageView, url);
    }

    public static void bingAvatar2(ImageView imageView, String url) {

        loadImage(imageView, url);
    }

    public static void bingAvatar3(ImageView imageView, String url) {

        loadImage(imageView, url);
    }

    /**
     * The view's own context serves both the Glide request and the circle transformation, and the
     * URL is wrapped by FixedEbpUrl.from before loading.
     */
    private static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(FixedEbpUrl.from(url))
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(imageView);
    }

}
