package com.nd.sdp.android.ele.indicator;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int dynamicCount = 2130969074;
        public static final int piv_animationDuration = 2130970086;
        public static final int piv_animationType = 2130970087;
        public static final int piv_count = 2130970088;
        public static final int piv_interactiveAnimation = 2130970089;
        public static final int piv_padding = 2130970090;
        public static final int piv_radius = 2130970091;
        public static final int piv_scaleFactor = 2130970092;
        public static final int piv_select = 2130970093;
        public static final int piv_selectedColor = 2130970094;
        public static final int piv_strokeWidth = 2130970095;
        public static final int piv_unselectedColor = 2130970096;
        public static final int piv_viewPager = 2130970097;

        private attr() {
        }
    }

    public static final class id {
        public static final int color = 2131297513;
        public static final int fill = 2131298652;
        public static final int indicator = 2131299437;
        public static final int none = 2131302104;
        public static final int scale = 2131303398;
        public static final int slide = 2131303600;
        public static final int thinWorm = 2131304127;
        public static final int worm = 2131307299;

        private id() {
        }
    }

    public static final class layout {
        public static final int e_indicator_layout = 2131493890;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] EbIndicator = {2130969074, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097};
        public static final int EbIndicator_dynamicCount = 0x00000000;
        public static final int EbIndicator_piv_animationDuration = 0x00000001;
        public static final int EbIndicator_piv_animationType = 0x00000002;
        public static final int EbIndicator_piv_count = 0x00000003;
        public static final int EbIndicator_piv_interactiveAnimation = 0x00000004;
        public static final int EbIndicator_piv_padding = 0x00000005;
        public static final int EbIndicator_piv_radius = 0x00000006;
        public static final int EbIndicator_piv_scaleFactor = 0x00000007;
        public static final int EbIndicator_piv_select = 0x00000008;
        public static final int EbIndicator_piv_selectedColor = 0x00000009;
        public static final int EbIndicator_piv_strokeWidth = 0x0000000a;
        public static final int EbIndicator_piv_unselectedColor = 0x0000000b;
        public static final int EbIndicator_piv_viewPager = 0x0000000c;

        private styleable() {
        }
    }
}
