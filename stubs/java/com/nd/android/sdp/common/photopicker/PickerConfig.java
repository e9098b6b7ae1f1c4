// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: what the
// picker is asked for; the stand-in's picker, the system's, honours the count.
package com.nd.android.sdp.common.photopicker;

import java.util.ArrayList;

public class PickerConfig {
    private int maxCount = 1;

    public int getMaxCount() {
        return maxCount;
    }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int count) {
            config.maxCount = count;
            return this;
        }

        public Builder setPhotoPickerVersion(String version) {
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
            return this;
        }

        public Builder setSelectImagesOriginal(boolean original) {
            return this;
        }

        public Builder setVideo(boolean video) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setDoneTextRes(int resId) {
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
