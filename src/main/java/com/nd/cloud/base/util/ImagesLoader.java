/*
 * Wraps the shared universal-image-loader ImageLoader. The first getInstance call configures and
 * initialises it with the app's thread pool, size-limited memory and disk caches and download
 * timeouts, unless it is already initialised. Display methods choose one of three option sets:
 * per-placeholder defaults, lazily built avatar options, or lazily built placeholder-free cache
 * options. When called off the main thread they repost themselves through LoadImage, so the loader
 * is only called on the main looper. remove and invalidate work on a user's avatar URI, dropping
 * memory entries by prefix and deleting or overwriting the disk-cached file.
 */
package com.nd.cloud.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * universal-image-loader 图像加载器
 */
public class ImagesLoader {
    // 获取图片加载实例
    private ImageLoader mImageLoader;
    /**
     * Built on first use and then reused by every avatar display call.
     */
    private DisplayImageOptions mAvatarDisplayImageOptions;
    private DisplayImageOptions mCacheDisplayImageOptions;

    /**
     * 需要先在Application或Activity中初始化
     */
    @SuppressWarnings("deprecation")
    private ImagesLoader(Context context) {
        // 得到ImageLoader的实例
        mImageLoader = ImageLoader.getInstance();
        // The loader is process-wide; if it was already initialised, that configuration stays and
        // none of the settings below apply.
        if (mImageLoader.isInited()) {
            return;
        }
        // 创建ImageLoader的配置参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen size caps the dimensions of decoded bitmaps kept in the memory cache.
        int maxWidth = dm.widthPixels;
        // The configuration below sets a memory cache of 2097152 bytes (2 × 1024 × 1024) that
        // evicts the least frequently used bitmaps. It also sets a disk cache of 52428800 bytes
        // (50 × 1024 × 1024) holding at most 500 files named by the MD5 of the URI. Tasks are
        // queued LIFO, so the most recently requested images load first, and they run on
        // ThreadUtil's executor. Connect and read timeouts are 5 s and 30 s.
        int maxHeight = dm.heightPixels;

        // Create global configuration and initialize ImageLoader with this
        // configuration

        // 一些缓存策略的配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .taskExecutor(ThreadUtil.getExecutorService())
                .taskExecutorForCachedImages(ThreadUtil.getExecutorService())
                .memoryCacheExtraOptions(maxWidth, maxHeight)
                .memoryCache(
                        new UsingFreqLimitedMemoryCache(
                                2097152))
                .memoryCacheSize(2097152)
                .denyCacheImageMultipleSizesInMemory()// 不缓存同一张图片的多个大小到内存中
                .diskCacheSize(52428800)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(500)
                .diskCache(DefaultConfigurationFactory.createDiskCache(context,
                        new Md5FileNameGenerator(), 52428800, 500)) // 配置默认磁盘存储路径
                .defaultDisplayImageOptions(getDefaultDisplayImageOptions())
                // connectTimeout (5 s), readTimeout (30 s)超时时间
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .writeDebugLogs().build();

        // 判断ImageLoader实例是否存在
        if (mImageLoader.isInited()) {
            mImageLoader.destroy();
        }
        // ImageLoader的相关配置
        mImageLoader.init(config);
    }

    // 获取图片显示配置信息
    @SuppressWarnings("deprecation")
    private DisplayImageOptions getDefaultDisplayImageOptions() {
        // The placeholder is shown while loading, for empty URIs and on failure; this set is also
        // the loader-wide default given at configuration.
        return getDefaultDisplayImageOptions(R.drawable.co_base_image);
    }

    /**
     * 获取默认图片显示配置，包括默认图片、显示效果（淡入淡出）和图片大小调整格式
     * 
     * @param pictureId 默认图片资源id
     * @return 相应的图片显示配置
     */
    @SuppressWarnings("deprecation")
    private DisplayImageOptions getDefaultDisplayImageOptions(int pictureId) {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory;
        // EXACTLY_STRETCHED scales to the target size, and the fade-in lasts 100 ms. Each call
        // builds a new options object.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(pictureId)
                .showImageForEmptyUri(pictureId)
                .showImageOnFail(pictureId)
                .cacheInMemory(true) // 内存缓存
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build(); // imageScaleType规定图片的大小调整格式
    }

    /**
     * 头像默认图片显示配置，包括默认图片、显示效果（淡入淡出）和图片大小调整格式 并设置为每次请求远程头像
     * 
     * @return 相应的图片显示配置
     */
    @SuppressWarnings("deprecation")
    private DisplayImageOptions getAvatarDisplayImageOptions() {
        if (null != mAvatarDisplayImageOptions)
            return mAvatarDisplayImageOptions;

        // Differs from the default set only in the avatar placeholder and the setNeedCheckExpired
        // flag.
        mAvatarDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.co_default_avatar)
                .showImageForEmptyUri(R.drawable.co_default_avatar)
                .showImageOnFail(R.drawable.co_default_avatar)
                .cacheInMemory(true)  // 内存缓存
                .cacheOnDisk(true)  // sdcard缓存或其它系统目录缓存
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .setNeedCheckExpired(true) //每次获取头像
                .build();
        return mAvatarDisplayImageOptions;
    }

    /**
     * Has no placeholders, so after resetViewBeforeLoading clears the view it stays empty until
     * the image arrives.
     */
    private DisplayImageOptions getCacheDisplayImageOptions() {
        if (mCacheDisplayImageOptions == null) {
            mCacheDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) // 内存缓存
                    .cacheOnDisk(true) // sdcard缓存或其它系统目录缓存
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .displayer(new FadeInBitmapDisplayer(100)).build();
        }
        return mCacheDisplayImageOptions;
    }

    /**
     * Created once under the class lock; the context passed on the first call configures the
     * loader, and later contexts are ignored.
     */
    private static ImagesLoader sInstance;

    /**
     * need to be init
     */
    public static synchronized ImagesLoader getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new ImagesLoader(context);
        }
        return sInstance;
    }

    /**
     * 显示图片
     * 
     * @param uri 图片地址
     * @param imageView 要显示在哪个imageView
     */
    public void displayImage(String uri, ImageView imageView) {
        // Uses the placeholder-free cache options.
        displayImage(uri, imageView, getCacheDisplayImageOptions());
    }

    /**
     * 显示图片
     * 
     * @param uri 图片地址
     * @param imageView 要显示在哪个imageView
     * @param pictureId 显示图片
     */
    public void displayImage(String uri, ImageView imageView, int pictureId) {
        displayImage(uri, imageView, getDefaultDisplayImageOptions(pictureId));
    }

    /**
     * Captures a display call's arguments so it can be replayed on the main thread through the
     * displayImage overload that takes options.
     */
    private class LoadImage implements Runnable {
        private String uri;
        private ImageView imageView;
        private DisplayImageOptions options;

        LoadImage(String uri, ImageView imageView) {
            // Null options make the replay use the loader's configured defaults.
            this(uri, imageView, null);
        }

        LoadImage(String uri, ImageView imageView, DisplayImageOptions options) {
            this.uri = uri;
            this.imageView = imageView;
            this.options = options;

        }


        @Override
        public void run() {
            displayImage(uri, imageView, options);
        }
    }

    /**
     * 显示图片
     * 
     * @param uri 图片地址
     * @param imageView 要显示在哪个imageView
     * @param options 相应的imageView显示配置,可为null
     */
    public void displayImage(String uri, ImageView imageView,
                             DisplayImageOptions options) {
        // Off the main looper the call is reposted and returns at once; on the main looper the
        // loader is called directly.
        if(Looper.getMainLooper() != Looper.myLooper()){
            ThreadUtil.runOnMainThread(new LoadImage(uri, imageView, options));
            return;
        }

        if (options == null) {
            // Falls back to the default options set at configuration, which use the co_base_image
            // placeholder.
            mImageLoader.displayImage(uri, imageView);
        } else {
            mImageLoader.displayImage(uri, imageView, options);
        }
    }

    /**
     * 显示头像
     * 
     * @param uid 用户id
     * @param imageView 要显示在哪个imageView
     */
    public void displayAvatar(long uid, ImageView imageView) {
        // The URI is computed on the calling thread before any repost.
        String uri = getAvatarUri(uid);

        if(Looper.getMainLooper() != Looper.myLooper()){
            ThreadUtil.runOnMainThread(new LoadImage(uri, imageView, getAvatarDisplayImageOptions()));
            return;
        }

        mImageLoader.displayImage(uri, imageView, getAvatarDisplayImageOptions());
    }

    /**
     * 显示图片
     * @param pid portriat id
     * @param imageView 要显示在哪个imageView
     */
    public void displayAvatarWithPId(long pid, ImageView imageView) {
        // For example, pid 42 gives "<host>/officephoto/42/80", with the host taken from
        // GlobalVariables.getDomainHost().
        String uri = String.format("%s/officephoto/%s/%s", GlobalVariables.getDomainHost(), pid, 80);

        if(Looper.getMainLooper() != Looper.myLooper()){
            ThreadUtil.runOnMainThread(new LoadImage(uri, imageView, getAvatarDisplayImageOptions()));
            return;
        }
        mImageLoader.displayImage(uri, imageView, getAvatarDisplayImageOptions());
    }

    /**
     * Drops the avatar from both caches, so the next display must fetch it again.
     */
    public void remove(long uid) {
        String uri = getAvatarUri(uid);

        removeFromMemoryCache(uri);
        mImageLoader.getDiskCache().remove(uri);
    }

    /**
     * 移除内存缓存中所有以该uri开头的key
     */
    private void removeFromMemoryCache(String uri) {
        // The keys are copied into a new list first, so removals do not alter the collection being
        // iterated.
        MemoryCache memoryCache = mImageLoader.getMemoryCache();
        List<String> keys = new ArrayList<String>(memoryCache.keys());
        for (String imageKey : keys) {
            // A prefix match also catches keys that extend the URI, such as entries cached under
            // extra suffixes.
            if(imageKey.startsWith(uri)) {
                memoryCache.remove(imageKey);
            }
        }
    }

    /**
     * Replaces the cached avatar with new bytes: memory entries are dropped and the disk-cache
     * file for the URI is overwritten, so the next display decodes the new image from disk. An
     * IOException from opening the file reaches the caller.
     */
    public void invalidate(long uid, byte[] data) throws IOException {
        String uri = getAvatarUri(uid);

        removeFromMemoryCache(uri);
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        File file = mImageLoader.getDiskCache().get(uri);
        FileOutputStream os = new FileOutputStream(file);
        try {
            IoUtils.copyStream(is, os, null);
        } finally {
            BaseUtil.closeSilently(is);
            BaseUtil.closeSilently(os);
        }
    }

    /**
     * Works like the byte-array form but copies from a local file; the input stream is opened
     * before the cache file and closed after it.
     */
    public void invalidate(long uid, String filePath) throws IOException {
        String uri = getAvatarUri(uid);

        removeFromMemoryCache(uri);
        FileInputStream is = new FileInputStream(filePath);
        try {
            File file = mImageLoader.getDiskCache().get(uri);
            FileOutputStream os = new FileOutputStream(file);
            try {
                IoUtils.copyStream(is, os, null);
            } finally {
                BaseUtil.closeSilently(os);
            }
        } finally {
            BaseUtil.closeSilently(is);
        }
    }

    /**
     * remove, invalidate and displayAvatar all build their URI here, so their cache keys line up.
     */
    private String getAvatarUri(long uid) {
        return CsManager.getRealAvatar(uid, null, 80);
    }
}
