package com.nd.sdp.android.ndvote.util;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.smartcan.content.CsManager;

import java.io.File;

/**
 * The pictures of votes, which the content service keeps by their dentry ids.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The address that downloads the picture of the dentry id. */
    public static String getImageUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /** Shows an option's picture on a publish page: a picked file by its path, else the dentry's; none: nothing. */
    public static void displayPublishImage(String dentryIdOrPath, ImageView imageView) {
        if (TextUtils.isEmpty(dentryIdOrPath)) {
            imageView.setImageDrawable(null);
            return;
        }
        File file = new File(dentryIdOrPath);
        Glide.with(imageView.getContext()).load(file.exists() ? Uri.fromFile(file) : Uri.parse(getImageUrl(dentryIdOrPath)))
                .into(imageView);
    }
}
