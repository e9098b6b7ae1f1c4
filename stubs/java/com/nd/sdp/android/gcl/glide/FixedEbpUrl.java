// Stand-in for the maker's image-loading library (com.nd.sdp.android.gcl.glide.FixedEbpUrl): a Glide URL of an image;
// an empty address gives null, so that Glide shows the placeholder.
package com.nd.sdp.android.gcl.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class FixedEbpUrl extends GlideUrl {
    private FixedEbpUrl(String url) {
        super(url);
    }

    public static FixedEbpUrl from(String url) {
        return TextUtils.isEmpty(url) ? null : new FixedEbpUrl(url);
    }
}
