// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: brings up the image
// loader that the picker shows pictures with.
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class Utils {
    private Utils() {
    }

    public static void initLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
