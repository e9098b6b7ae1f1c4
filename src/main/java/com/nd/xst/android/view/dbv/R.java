package com.nd.xst.android.view.dbv;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int dbvAsyncBlur = 0x7f0401b8;
        public static final int dbvBlurRadius = 0x7f0401b9;
        public static final int dbvDownSampleFactor = 0x7f0401ba;
        public static final int dbvOverlayColor = 0x7f0401bb;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] DynamicBlurView = {0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb};
        public static final int DynamicBlurView_dbvAsyncBlur = 0;
        public static final int DynamicBlurView_dbvBlurRadius = 1;
        public static final int DynamicBlurView_dbvDownSampleFactor = 2;
        public static final int DynamicBlurView_dbvOverlayColor = 3;

        private styleable() {
        }
    }}
