package com.nd.brametra.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

/**
 * Shows a user's avatar through the avatar loader.
 */
public final class AvatarLoaderUtil {

    private AvatarLoaderUtil() {
    }

    public static void displayAvatar(long uid, ImageView imageView, Drawable placeHolder) {
        NDAvatarLoader loader = NDAvatarLoader.with(imageView.getContext()).uid(uid);
        if (placeHolder != null) {
            loader.placeHolder(placeHolder);
        }
        loader.into(imageView);
    }

    public static void displayAvatar(Context context, long uid, ImageView imageView, Drawable placeHolder) {
        displayAvatar(uid, imageView, placeHolder);
    }
}
