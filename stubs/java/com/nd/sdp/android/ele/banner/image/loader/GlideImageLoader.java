// Stand-in for the maker's banner library (com.nd.sdp.android.ele.banner): puts a banner's image into its view.
package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;

public abstract class GlideImageLoader {
    public abstract void onLoader(View imageView, String url);
}
