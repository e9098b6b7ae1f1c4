/*
 * Loads avatar images into image views. By user id, loading goes through NDAvatarLoader at a
 * forced size. From a URL or a drawable resource, loading goes through Glide, and the image passes
 * through GlideCircleTransform.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.hy.android.sdp.qa.view.utils.image.glide.GlideCircleTransform;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

public class AvatarUtil {

    private static final String LOG_TAG = "AvatarUtil";

    private AvatarUtil() {}

    public static void loadAvatar(Context context, long uid, int forceSize, ImageView imageView) {
        // A null context or view returns without loading, and the view keeps whatever it already
        // shows.
        if (context == null || imageView == null) {
            return;
        }
        NDAvatarLoader.with(context).forceSize(forceSize).uid(uid).into(imageView);
    }

    /**
     * Works the same as the long overload, but takes the uid as a string.
     */
    public static void loadAvatar(Context context, String uid, int forceSize, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        NDAvatarLoader.with(context).forceSize(forceSize).uid(uid).into(imageView);
    }

    public static void loadCustomAvatar(Context context, String url, int placeholderResId, ImageView imageView) {
        // No null check is made here, so context and imageView go straight to Glide.
        // placeholderResId is set as the error image, which shows when the load fails.
        Glide.with(context)
                .load(url)
                .error(placeholderResId)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(imageView);
    }

    public static void loadCustomAvatar(Context context, int resId, int placeholderResId, ImageView imageView) {
        Glide.with(context)
                .load(Integer.valueOf(resId))
                .error(placeholderResId)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(imageView);
    }
}
