// Stand-in for the maker's build of Universal Image Loader (com.nostra13.universalimageloader), which
// no registry serves: the served 1.9.5's loader with the cache members that the maker's build adds
// (removeFromMemCache, removeFromDiscCache and getDiscCacheFileAbsPath, which use the options' own
// disk cache where DisplayImageOptions has one). It replaces the served class, so it keeps the
// served class's public members; the loading itself is handed on to the served engine and tasks.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    private static volatile ImageLoader instance;

    private ImageLoaderConfiguration configuration;
    private ImageLoaderEngine engine;
    private ImageLoadingListener defaultListener = new SimpleImageLoadingListener();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) instance = new ImageLoader();
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    public synchronized void init(ImageLoaderConfiguration config) {
        if (config == null) throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        if (configuration == null) {
            engine = new ImageLoaderEngine(config);
            configuration = config;
        }
    }

    public boolean isInited() {
        return configuration != null;
    }

    private void checkConfiguration() {
        if (configuration == null) throw new IllegalStateException("ImageLoader must be init with configuration before using");
    }

    public void displayImage(String uri, ImageAware imageAware) {
        displayImage(uri, imageAware, null, null, null);
    }

    public void displayImage(String uri, ImageAware imageAware, ImageLoadingListener listener) {
        displayImage(uri, imageAware, null, listener, null);
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        displayImage(uri, imageAware, options, null, null);
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, imageAware, options, listener, null);
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(uri, imageAware, options, null, listener, progressListener);
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageSize targetSize,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        checkConfiguration();
        if (imageAware == null) throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        if (listener == null) listener = defaultListener;
        if (options == null) options = configuration.defaultDisplayImageOptions;

        if (TextUtils.isEmpty(uri)) {
            engine.cancelDisplayTaskFor(imageAware);
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
            imageAware.setImageDrawable(options.shouldShowImageForEmptyUri() ? options.getImageForEmptyUri(configuration.resources) : null);
            listener.onLoadingComplete(uri, imageAware.getWrappedView(), null);
            return;
        }

        if (targetSize == null) targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, configuration.getMaxImageSize());
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
        listener.onLoadingStarted(uri, imageAware.getWrappedView());

        Bitmap bmp = configuration.memoryCache.get(memoryCacheKey);
        if (bmp != null && !bmp.isRecycled()) {
            if (options.shouldPostProcess()) {
                ImageLoadingInfo info = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options,
                        listener, progressListener, engine.getLockForUri(uri));
                ProcessAndDisplayImageTask task = new ProcessAndDisplayImageTask(engine, bmp, info, handlerFor(options));
                if (options.isSyncLoading()) task.run(); else engine.submit(task);
            } else {
                options.getDisplayer().display(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
            }
        } else {
            if (options.shouldShowImageOnLoading()) {
                imageAware.setImageDrawable(options.getImageOnLoading(configuration.resources));
            } else if (options.isResetViewBeforeLoading()) {
                imageAware.setImageDrawable(null);
            }
            ImageLoadingInfo info = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options,
                    listener, progressListener, engine.getLockForUri(uri));
            LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(engine, info, handlerFor(options));
            if (options.isSyncLoading()) task.run(); else engine.submit(task);
        }
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, new ImageViewAware(imageView), null, null, null);
    }

    public void displayImage(String uri, ImageView imageView, ImageSize targetImageSize) {
        displayImage(uri, new ImageViewAware(imageView), null, targetImageSize, null, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, new ImageViewAware(imageView), options, null, null);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(uri, new ImageViewAware(imageView), null, listener, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, imageView, options, listener, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(uri, new ImageViewAware(imageView), options, listener, progressListener);
    }

    /** The maker's build: the picture kept at the local path where that file is there, else the one at the address. */
    public void displayImage(String uri, String localPath, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        boolean local = !TextUtils.isEmpty(localPath) && new File(localPath).isFile();
        displayImage(local ? "file://" + localPath : uri, imageView, options, listener);
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, null, listener, null);
    }

    public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
        loadImage(uri, targetImageSize, null, listener, null);
    }

    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        loadImage(uri, null, options, listener, null);
    }

    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        loadImage(uri, targetImageSize, options, listener, null);
    }

    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        checkConfiguration();
        if (targetImageSize == null) targetImageSize = configuration.getMaxImageSize();
        if (options == null) options = configuration.defaultDisplayImageOptions;
        displayImage(uri, new NonViewAware(uri, targetImageSize, ViewScaleType.CROP), options, listener, progressListener);
    }

    public Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, null, null);
    }

    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return loadImageSync(uri, null, options);
    }

    public Bitmap loadImageSync(String uri, ImageSize targetImageSize) {
        return loadImageSync(uri, targetImageSize, null);
    }

    public Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options) {
        if (options == null) options = configuration.defaultDisplayImageOptions;
        options = new DisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();
        final Bitmap[] loaded = new Bitmap[1];
        loadImage(uri, targetImageSize, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                loaded[0] = loadedImage;
            }
        });
        return loaded[0];
    }

    public void setDefaultLoadingListener(ImageLoadingListener listener) {
        defaultListener = listener == null ? new SimpleImageLoadingListener() : listener;
    }

    public MemoryCache getMemoryCache() {
        checkConfiguration();
        return configuration.memoryCache;
    }

    public void clearMemoryCache() {
        checkConfiguration();
        configuration.memoryCache.clear();
    }

    @Deprecated
    public DiskCache getDiscCache() {
        return getDiskCache();
    }

    public DiskCache getDiskCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    @Deprecated
    public void clearDiscCache() {
        clearDiskCache();
    }

    public void clearDiskCache() {
        checkConfiguration();
        configuration.diskCache.clear();
    }

    /** The maker's build: drops every memory-cached size of the picture at this address. */
    public void removeFromMemCache(String uri) {
        MemoryCacheUtils.removeFromCache(uri, getMemoryCache());
    }

    /** The maker's build: drops the file of this address from the options' disk cache (else the loader's). */
    public void removeFromDiscCache(DisplayImageOptions options, String uri) {
        diskCacheOf(options).remove(uri);
    }

    /** The maker's build: the path of this address's file in the options' disk cache (else the loader's); null when not cached. */
    public String getDiscCacheFileAbsPath(DisplayImageOptions options, String uri) {
        File file = diskCacheOf(options).get(uri);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    private DiskCache diskCacheOf(DisplayImageOptions options) {
        DiskCache own = options == null ? null : options.getDiscCache();
        return own != null ? own : getDiskCache();
    }

    public String getLoadingUriForView(ImageAware imageAware) {
        return engine.getLoadingUriForView(imageAware);
    }

    public String getLoadingUriForView(ImageView imageView) {
        return engine.getLoadingUriForView(new ImageViewAware(imageView));
    }

    public void cancelDisplayTask(ImageAware imageAware) {
        engine.cancelDisplayTaskFor(imageAware);
    }

    public void cancelDisplayTask(ImageView imageView) {
        engine.cancelDisplayTaskFor(new ImageViewAware(imageView));
    }

    public void denyNetworkDownloads(boolean denyNetworkDownloads) {
        engine.denyNetworkDownloads(denyNetworkDownloads);
    }

    public void handleSlowNetwork(boolean handleSlowNetwork) {
        engine.handleSlowNetwork(handleSlowNetwork);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void stop() {
        engine.stop();
    }

    public void destroy() {
        if (configuration != null) engine.stop();
        engine = null;
        configuration = null;
    }

    private static Handler handlerFor(DisplayImageOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) return null;
        if (handler == null && Looper.myLooper() == Looper.getMainLooper()) handler = new Handler();
        return handler;
    }
}
