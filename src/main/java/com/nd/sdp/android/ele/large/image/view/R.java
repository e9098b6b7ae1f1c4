package com.nd.sdp.android.ele.large.image.view;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int assetName = 2130968696;
        public static final int panEnabled = 2130970058;
        public static final int quickScaleEnabled = 2130970203;
        public static final int src = 2130970400;
        public static final int tileBackgroundColor = 2130970634;
        public static final int zoomEnabled = 2130970780;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] LargeImageView = {2130968696, 2130970058, 2130970203, 2130970400, 2130970634, 2130970780};
        public static final int LargeImageView_assetName = 0x00000000;
        public static final int LargeImageView_panEnabled = 0x00000001;
        public static final int LargeImageView_quickScaleEnabled = 0x00000002;
        public static final int LargeImageView_src = 0x00000003;
        public static final int LargeImageView_tileBackgroundColor = 0x00000004;
        public static final int LargeImageView_zoomEnabled = 0x00000005;

        private styleable() {
        }
    }
}
