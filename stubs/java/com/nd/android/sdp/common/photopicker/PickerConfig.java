// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: what the
// picker is asked for: the count, the pictures already chosen, whether videos are offered, the picker's version and
// the done button's text.
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {
    private int maxCount = 1;
    private ArrayList<String> selectImages = new ArrayList<>();
    private boolean video = true;
    private String photoVersion = "1.0";
    private int doneTextRes;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isVideo() {
        return video;
    }

    public String photoVersion() {
        return photoVersion;
    }

    /** The done button's text (where none is set, the platform's "OK"). */
    public int getDoneTextRes() {
        return doneTextRes != 0 ? doneTextRes : android.R.string.ok;
    }

    /** The pictures chosen before the picker opens. */
    public ArrayList<String> getSelectImages() {
        return selectImages;
    }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setPhotoPickerVersion(String version) {
            config.photoVersion = version == null ? "1.0" : version;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            return this;
        }

        public Builder setNeedOriginalSize(boolean needOriginalSize) {
            return this;
        }

        public Builder setCannotSelectImages(ArrayList<String> images) {
            return this;
        }

        public Builder setChooseImages(ArrayList<String> images) {
            config.selectImages = images == null ? new ArrayList<String>() : images;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean original) {
            return this;
        }

        public Builder setPictureMaxCount(int count) {
            return this;
        }

        public Builder setVideoMaxCount(int count) {
            return this;
        }

        public Builder setMaxVideoSecond(int seconds) {
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setDoneTextRes(int resId) {
            config.doneTextRes = resId;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
