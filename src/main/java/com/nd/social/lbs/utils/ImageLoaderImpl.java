/*
 * Configures the process-wide Universal Image Loader the first time getInstance is called, then
 * hands back the shared loader on every call. The configuration keeps a 4 MB LRU memory cache,
 * names disk files from a hash of the image URI, and runs queued loads last-in-first-out. The disk
 * cache combines the app cache directory with a "uil-images" subfolder created on demand. A
 * single-value enum holds these methods so callers reach them through Instance.
 */
package com.nd.social.lbs.utils;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Function: 图片加载库,使用前先调用getInstance
 */
public enum ImageLoaderImpl {
    Instance;

    private static final String DISK_FOLDER_NAME = "lbs";

    /**
     * Returns the "uil-images" subfolder of the app cache directory, or the cache directory itself
     * when the subfolder cannot be created. Disk writes are temporarily allowed on the calling
     * thread, which may be the UI thread, and the previous policy is restored afterwards.
     */
    private static File createReserveDiskCacheDir(Context context) {
        File cacheDir = getAppCacheFile(context);
        StrictMode.ThreadPolicy policy = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            policy = android.os.StrictMode.allowThreadDiskWrites();
        }

        File reserveDir = new File(cacheDir, "uil-images");
        if (!reserveDir.exists()) {
            if(reserveDir.mkdir())
            {
                cacheDir = reserveDir;
            }
        }else
        {
            cacheDir = reserveDir;
        }


        // Uses the same version check as above, so the policy restored here is always the one
        // saved by allowThreadDiskWrites.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            android.os.StrictMode.setThreadPolicy(policy);
        }

        return cacheDir;
    }

    /**
     * Prefers the external cache directory. It falls back to the internal cache directory when
     * that is null or not writable, and to a path built from the package name as a last resort;
     * anything thrown while reading the external directory is logged and treated as absent.
     */
    private static File getAppCacheFile(Context i_AppContext) {
        File externelDir = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                externelDir = i_AppContext.getExternalCacheDir();
            }
        } catch (Throwable e) {
            Logger.e("LbsCompontent", "LbsCompontent-createReserveDiskCacheDir:" + e.getMessage());
        }

        if (externelDir == null || !externelDir.canWrite()) {
            externelDir = i_AppContext.getCacheDir();
        }

        if (externelDir == null) {
            String cacheDirPath = "/data/data/" + i_AppContext.getPackageName() + "/cache/";
            Logger.e("Can't define system cache directory! \'%s\' will be used.", cacheDirPath);
            externelDir = new File(cacheDirPath);
        }
        return externelDir ;
    }

    /**
     * The app cache directory is passed as the first directory and the "uil-images" folder as the
     * second, both resolved again on each call.
     */
    private DiskCache getDiskCache(Context context, FileNameGenerator fileNameGenerator) {
        File diskCacheDir = createReserveDiskCacheDir(context);
        File backupCacheDir = getAppCacheFile(context);
        return new UnlimitedDiskCache(backupCacheDir, diskCacheDir, fileNameGenerator);
    }

    /**
     * Produces names such as "lbs" plus a possibly negative int, for example "lbs-123", so the
     * name length stays bounded whatever the URI length.
     */
    private FileNameGenerator getFileNameGenerator() {
        return new FileNameGenerator() {
            @Override
            public String generate(String imageUri) {
                return "lbs" + imageUri.hashCode();
            }
        };
    }


    /**
     * get ImageLoader instance
     */
    public ImageLoader getInstance(Context context) {
        if (context == null) {
            context = AppFactory.instance().getApplicationContext();
        }
        initImageLoader(context.getApplicationContext());

        return ImageLoader.getInstance();
    }

    private void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Only the first call builds a configuration; later calls, whatever context they pass,
        // reuse the one already installed.
        if (!imageLoader.isInited()) {
            // Thread priority works out to 5 - 2 = 3, and the memory cache is limited to 4 * 1024
            // * 1024 = 4,194,304 bytes; LIFO loads the most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(getFileNameGenerator())
                    .diskCache(getDiskCache(context.getApplicationContext(),getFileNameGenerator()))
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            imageLoader.init(config);
        }

    }
}
