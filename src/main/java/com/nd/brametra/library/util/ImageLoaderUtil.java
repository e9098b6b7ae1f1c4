package com.nd.brametra.library.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a picture from an address through Universal Image Loader, kept in memory and on disk when asked.
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    public static void displayImage(boolean cache, String url, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(cache).cacheOnDisk(cache).build();
        loader.displayImage(url, imageView, options);
    }
}
