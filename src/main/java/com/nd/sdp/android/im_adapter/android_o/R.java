package com.nd.sdp.android.im_adapter.android_o;

public final class R {
    public static final class string {
        public static final int im_adapter_android_o_other_channel_name = 2131764235;

        private string() {
        }
    }

    private R() {
    }
}
