package com.erp.android.utils;

import android.widget.ImageView;

import com.nd.brametra.library.util.AvatarLoaderUtil;

/**
 * Shows a person's head picture by their code (their uid), with a place holder until it loads or when the code is
 * no uid.
 */
public final class HeadImageLoader {

    private HeadImageLoader() {
    }

    public static void displayHead(String code, int placeHolderRes, ImageView imageView) {
        imageView.setImageResource(placeHolderRes);
        try {
            AvatarLoaderUtil.displayAvatar(imageView.getContext(), Long.parseLong(code), imageView, imageView.getDrawable());
        } catch (NumberFormatException | NullPointerException e) {
            // no uid: the place holder stays
        }
    }
}
