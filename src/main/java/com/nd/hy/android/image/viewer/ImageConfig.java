/*
 * Serializable settings for the image viewer: the list of images, each with its own display state,
 * the starting index, flags for deletion and fit-width display, and a plugin configuration path.
 * Instances are assembled through the nested Builder, sent to the viewer as an intent extra, and
 * handed back with deleted images marked DELETED rather than removed from the list. The config
 * itself only exposes getters, but each image entry stays mutable through its own setters.
 */
package com.nd.hy.android.image.viewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片配置
 */
public class ImageConfig implements Serializable {
    /**
     * 图片列表
     */
    List<Image> mImages;
    /**
     * 当前页
     */
    int mCurrentIndex;
    /**
     * 是否允许删除图片
     */
    boolean mDeletable;
    /**
     * 是否适应宽度优先显示
     */
    boolean mFitWidth;
    /**
     * 插件配置路径
     */
    String mPluginConfigPath;

    public List<Image> getImages() {
        return mImages;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    public boolean isFitWidth() {
        return mFitWidth;
    }

    public String getPluginConfigPath() {
        return mPluginConfigPath;
    }

    /**
     * An entry holds its URL and a state; the one-argument constructor leaves the state at
     * SELECTED.
     */
    public static class Image implements Serializable {
        /**
         * 图片地址
         */
        String mUrl;
        /**
         * 图片状态
         */
        ImageState mImageState = ImageState.SELECTED;

        public Image(String url) {
            mUrl = url;
        }

        public Image(String url, ImageState imageState) {
            mUrl = url;
            mImageState = imageState;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public ImageState getImageState() {
            return mImageState;
        }

        public void setImageState(ImageState imageState) {
            mImageState = imageState;
        }
    }

    /**
     * 图片显示状态
     */
    public enum ImageState {
        SELECTED,
        UNSELECTED,
        DELETED
    }

    public static class Builder implements Serializable {
        /**
         * Default plugin path, used when setPluginConfigPath is never called and also by the
         * viewer activity when it has no config at all.
         */
        public static final String PLUGIN_CONFIG_PATH = "image_viewer_configuration.xml";
        List<Image> mImages;
        int mCurrentIndex;
        boolean mDeletable;
        boolean mFitWidth;
        String mPluginConfigPath = PLUGIN_CONFIG_PATH;

        public Builder()
        {

        }

        /**
         * The list is created on the first add, so a builder that never receives an image passes a
         * null list to build().
         */
        public Builder addImage(Image image) {
            if (mImages == null)
                mImages = new ArrayList<>();
            mImages.add(image);
            return this;
        }

        /**
         * Appends every element of the given list after any images already added, keeping their
         * order.
         */
        public Builder addImages(List<Image> images) {
            if (mImages == null)
                mImages = new ArrayList<>();
            mImages.addAll(images);
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.mCurrentIndex = currentIndex;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            this.mDeletable = deletable;
            return this;
        }

        public Builder setFitWidth(boolean fitWidth) {
            this.mFitWidth = fitWidth;
            return this;
        }

        public Builder setPluginConfigPath(String pluginConfigPath) {
            this.mPluginConfigPath = pluginConfigPath;
            return this;
        }

        /**
         * Field values are copied one by one, but the image list is handed over by reference, so a
         * later addImage on the same builder also changes the list of an already built config.
         */
        public ImageConfig build() {
            ImageConfig imageConfig = new ImageConfig();
            imageConfig.mImages = mImages;
            imageConfig.mCurrentIndex = mCurrentIndex;
            imageConfig.mDeletable = mDeletable;
            imageConfig.mFitWidth = mFitWidth;
            imageConfig.mPluginConfigPath = mPluginConfigPath;
            return imageConfig;
        }
    }

}
