/*
 * Sets up the shared Universal Image Loader once and builds display options for auction images.
 * init keeps the first context it is given and configures the global ImageLoader only if nothing
 * has configured it yet; later calls do nothing. Each option getter builds a fresh set that caches
 * in memory and in a size-limited disk cache under the component's own cache directory. The same
 * default drawable is shown while loading, on failure and for empty URIs.
 */
package com.nd.social.auction.config;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * ImageLoader配置
 */
public class ImageLoaderConfig {
    /**
     * 128 * 1024 * 1024 = 134217728 bytes, the cap passed to each auction disk cache.
     */
    public static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;
    private static String AUCTION_DISC_CACHE_DIR = "auction";

    private Context mContext;

    public static ImageLoaderConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // Repeat calls return here, so the first context passed is the one kept.
        if (mContext != null) {
            return;
        }

        mContext = context;
        initImageConfig();
    }

    private void initImageConfig() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // If another component already initialized the global loader, its configuration stays and
        // this one is skipped.
        if (!imageLoader.isInited()) {
            // NORM_PRIORITY - 2 gives loader threads priority 3, below the default 5. The memory
            // cache is capped at 4 * 1024 * 1024 bytes (4 MB) with least-recently-used eviction,
            // disk file names are MD5 hashes of the URI, and LIFO loads the most recently
            // requested images first.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO);
            ImageLoaderConfiguration config = builder.build();
            imageLoader.init(config);
        }
    }

    public static File getCacheImageFilePath() {
        // Uses the application context from AppFactory rather than mContext, so it works even
        // before init is called.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), AUCTION_DISC_CACHE_DIR);
    }

    /**
     * Returns null if building throws, so callers must handle a null result. Each call creates a
     * new disk cache object over the same directory.
     */
    public DisplayImageOptions getListItemImageOptions() {
        DisplayImageOptions options = null;
        try {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnFail(R.drawable.auction_picture_default)
                    .showImageOnLoading(R.drawable.auction_picture_default)
                    .showImageForEmptyUri(R.drawable.auction_picture_default)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(false)
                    .discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
                    .setNeedCheckExpired(true)
                    .build();
        } catch (Exception e) {
            // options stay null on failure
        }

        return options;
    }

    /**
     * Same settings as getListItemImageOptions, including the null result when building fails.
     */
    public DisplayImageOptions getDetailImageOptions() {
        DisplayImageOptions options = null;
        try {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnFail(R.drawable.auction_picture_default)
                    .showImageOnLoading(R.drawable.auction_picture_default)
                    .showImageForEmptyUri(R.drawable.auction_picture_default)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(false)
                    .discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
                    .setNeedCheckExpired(true)
                    .build();
        } catch (Exception e) {
            // options stay null on failure
        }
        return options;
    }

    private static class SingletonHolder {
        public static final ImageLoaderConfig INSTANCE = new ImageLoaderConfig();
    }
}
