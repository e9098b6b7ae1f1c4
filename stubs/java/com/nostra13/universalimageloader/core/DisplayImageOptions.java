// Stand-in for the maker's build of Universal Image Loader (com.nostra13.universalimageloader), which
// no registry serves: the served 1.9.5's display options with the per-options disk cache
// (discCache) that the maker's build adds. It replaces the served class, so it keeps every member
// that the served loader calls.
package com.nostra13.universalimageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class DisplayImageOptions {
    private final Builder b;

    private DisplayImageOptions(Builder builder) {
        b = builder.copy();
    }

    public boolean shouldShowImageOnLoading() { return b.imageOnLoading != null || b.imageResOnLoading != 0; }
    public boolean shouldShowImageForEmptyUri() { return b.imageForEmptyUri != null || b.imageResForEmptyUri != 0; }
    public boolean shouldShowImageOnFail() { return b.imageOnFail != null || b.imageResOnFail != 0; }
    public boolean shouldPreProcess() { return b.preProcessor != null; }
    public boolean shouldPostProcess() { return b.postProcessor != null; }
    public boolean shouldDelayBeforeLoading() { return b.delayBeforeLoading > 0; }

    public Drawable getImageOnLoading(Resources res) {
        return b.imageResOnLoading != 0 ? res.getDrawable(b.imageResOnLoading) : b.imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return b.imageResForEmptyUri != 0 ? res.getDrawable(b.imageResForEmptyUri) : b.imageForEmptyUri;
    }

    public Drawable getImageOnFail(Resources res) {
        return b.imageResOnFail != 0 ? res.getDrawable(b.imageResOnFail) : b.imageOnFail;
    }

    public boolean isResetViewBeforeLoading() { return b.resetViewBeforeLoading; }
    public boolean isCacheInMemory() { return b.cacheInMemory; }
    public boolean isCacheOnDisk() { return b.cacheOnDisk; }
    public ImageScaleType getImageScaleType() { return b.imageScaleType; }
    public BitmapFactory.Options getDecodingOptions() { return b.decodingOptions; }
    public int getDelayBeforeLoading() { return b.delayBeforeLoading; }
    public boolean isConsiderExifParams() { return b.considerExifParams; }
    public Object getExtraForDownloader() { return b.extraForDownloader; }
    public BitmapProcessor getPreProcessor() { return b.preProcessor; }
    public BitmapProcessor getPostProcessor() { return b.postProcessor; }
    public BitmapDisplayer getDisplayer() { return b.displayer; }
    public Handler getHandler() { return b.handler; }
    public DiskCache getDiscCache() { return b.discCache; }
    boolean isSyncLoading() { return b.isSyncLoading; }

    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public static class Builder {
        private int imageResOnLoading, imageResForEmptyUri, imageResOnFail;
        private Drawable imageOnLoading, imageForEmptyUri, imageOnFail;
        private boolean resetViewBeforeLoading, cacheInMemory, cacheOnDisk;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        private int delayBeforeLoading;
        private boolean considerExifParams;
        private Object extraForDownloader;
        private BitmapProcessor preProcessor, postProcessor;
        private BitmapDisplayer displayer = DefaultConfigurationFactory.createBitmapDisplayer();
        private Handler handler;
        private boolean isSyncLoading;
        private DiskCache discCache;
        private boolean writeLog, needCheckExpired;

        public Builder() {
            decodingOptions.inPurgeable = true;
            decodingOptions.inInputShareable = true;
        }

        private Builder copy() {
            return new Builder().cloneFrom(this);
        }

        public Builder showStubImage(int res) { imageResOnLoading = res; return this; }
        /** The maker's build: whether the loader logs this display's loading (the stand-in logs none). */
        public Builder writeLog(boolean log) { writeLog = log; return this; }
        /** The maker's build: whether a disk-cached image is checked for expiry (the stand-in's cache keeps images). */
        public Builder setNeedCheckExpired(boolean check) { needCheckExpired = check; return this; }
        public Builder showImageOnLoading(int res) { imageResOnLoading = res; return this; }
        public Builder showImageOnLoading(Drawable d) { imageOnLoading = d; return this; }
        public Builder showImageForEmptyUri(int res) { imageResForEmptyUri = res; return this; }
        public Builder showImageForEmptyUri(Drawable d) { imageForEmptyUri = d; return this; }
        public Builder showImageOnFail(int res) { imageResOnFail = res; return this; }
        public Builder showImageOnFail(Drawable d) { imageOnFail = d; return this; }
        public Builder resetViewBeforeLoading() { resetViewBeforeLoading = true; return this; }
        public Builder resetViewBeforeLoading(boolean reset) { resetViewBeforeLoading = reset; return this; }
        public Builder cacheInMemory() { cacheInMemory = true; return this; }
        public Builder cacheInMemory(boolean cache) { cacheInMemory = cache; return this; }
        public Builder cacheOnDisc() { cacheOnDisk = true; return this; }
        public Builder cacheOnDisc(boolean cache) { cacheOnDisk = cache; return this; }
        public Builder cacheOnDisk(boolean cache) { cacheOnDisk = cache; return this; }
        public Builder imageScaleType(ImageScaleType type) { imageScaleType = type; return this; }
        public Builder decodingOptions(BitmapFactory.Options options) { decodingOptions = options; return this; }
        public Builder delayBeforeLoading(int delay) { delayBeforeLoading = delay; return this; }
        public Builder extraForDownloader(Object extra) { extraForDownloader = extra; return this; }
        public Builder considerExifParams(boolean consider) { considerExifParams = consider; return this; }
        public Builder preProcessor(BitmapProcessor processor) { preProcessor = processor; return this; }
        public Builder postProcessor(BitmapProcessor processor) { postProcessor = processor; return this; }
        public Builder displayer(BitmapDisplayer d) { displayer = d; return this; }
        Builder syncLoading(boolean sync) { isSyncLoading = sync; return this; }
        public Builder handler(Handler h) { handler = h; return this; }
        /** The disk cache of the images that these options load (the maker's addition). */
        public Builder discCache(DiskCache cache) { discCache = cache; return this; }

        public Builder bitmapConfig(Bitmap.Config config) {
            decodingOptions.inPreferredConfig = config;
            return this;
        }

        public Builder cloneFrom(DisplayImageOptions options) {
            return cloneFrom(options.b);
        }

        private Builder cloneFrom(Builder o) {
            imageResOnLoading = o.imageResOnLoading;
            imageResForEmptyUri = o.imageResForEmptyUri;
            imageResOnFail = o.imageResOnFail;
            imageOnLoading = o.imageOnLoading;
            imageForEmptyUri = o.imageForEmptyUri;
            imageOnFail = o.imageOnFail;
            resetViewBeforeLoading = o.resetViewBeforeLoading;
            cacheInMemory = o.cacheInMemory;
            cacheOnDisk = o.cacheOnDisk;
            imageScaleType = o.imageScaleType;
            decodingOptions = o.decodingOptions;
            delayBeforeLoading = o.delayBeforeLoading;
            considerExifParams = o.considerExifParams;
            extraForDownloader = o.extraForDownloader;
            preProcessor = o.preProcessor;
            postProcessor = o.postProcessor;
            displayer = o.displayer;
            handler = o.handler;
            isSyncLoading = o.isSyncLoading;
            discCache = o.discCache;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
