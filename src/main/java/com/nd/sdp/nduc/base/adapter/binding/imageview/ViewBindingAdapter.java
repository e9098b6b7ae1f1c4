package com.nd.sdp.nduc.base.adapter.binding.imageview;

import android.widget.ImageView;

/**
 * Binding adapter of the data-binding layouts: an image view's picture given by resource id
 * (0 clears it).
 */
public final class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    public static void setImageUri(ImageView imageView, int resId) {
        if (resId == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(resId);
        }
    }
}
