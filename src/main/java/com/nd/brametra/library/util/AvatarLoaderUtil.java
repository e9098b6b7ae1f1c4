package com.nd.brametra.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;

/**
 * Shows a user's avatar through the avatar loader.
 */
public final class AvatarLoaderUtil {

    private AvatarLoaderUtil() {
    }

    /** The avatar, told to the listener when it is tapped (none for null). */
    public static void displayAvatar(long uid, ImageView imageView, NDAvatarDisplay.OnAvatarClickListener listener) {
        NDAvatarDisplay display = new NDAvatarDisplay(imageView.getContext()).uid(uid);
        if (listener != null) {
            display.clickListener(listener);
        }
        display.into(imageView);
    }

    public static void displayAvatar(Context context, long uid, ImageView imageView, Drawable placeHolder) {
        NDAvatarLoader loader = NDAvatarLoader.with(context).uid(uid);
        if (placeHolder != null) {
            loader.placeHolder(placeHolder);
        }
        loader.into(imageView);
    }

    /** The avatar of a person by the code that the ERP knows them by (their uid); the place holder for another code. */
    public static void displayAvatarByUserCode(String userCode, ImageView imageView, Drawable placeHolder) {
        long uid;
        try {
            uid = Long.parseLong(userCode);
        } catch (NumberFormatException | NullPointerException e) {
            imageView.setImageDrawable(placeHolder);
            return;
        }
        displayAvatar(imageView.getContext(), uid, imageView, placeHolder);
    }
}
