// Stand-in for the share SDK's image (a third-party share service): an address or a resource id.
package com.nd.android.socialshare.sdk.media;

import android.content.Context;

public class UMImage {
    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    public String toUrl() {
        return mUrl;
    }

    public int getResId() {
        return mResId;
    }
}
