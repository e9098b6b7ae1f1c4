// Stand-in for the maker's photo viewer library (com.nd.android.sdp.common.photoviewpager), which no registry
// serves: sets Universal Image Loader up once for the app, with its default memory and disk caches.
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public enum ImageLoaderIniter {
    INSTANCE;

    public synchronized void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(
                    AppFactory.instance().getApplicationContext()));
        }
    }

    /** The file in which the image loader's disk cache keeps the address's content (it may not exist yet). */
    public java.io.File getPicDiskCache(String url) {
        init();
        return ImageLoader.getInstance().getDiskCache().get(url);
    }
}
