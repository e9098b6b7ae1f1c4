// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: brings up the image
// loader that the picker shows pictures with, and the file that a picture made from a picked one goes to.
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    /** A new file in the app's cache for an image that the caller makes (a cropped picture). */
    public static Uri getSaveUri(Context context) {
        File dir = new File(context.getCacheDir(), "picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static void initLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
