package com.nd.smartcan.selfimageloader;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sdp_imageloader_tag_request = 2131303431;
        public static final int monet_ext_glide_tag_id = 2131301928;

        private id() {
        }
    }
}
