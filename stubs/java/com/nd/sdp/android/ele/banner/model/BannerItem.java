// Stand-in for the maker's banner library (com.nd.sdp.android.ele.banner): an image of a banner and its title.
package com.nd.sdp.android.ele.banner.model;

public class BannerItem {
    private final String mImageUrl;
    private final String mTitle;

    public BannerItem(String imageUrl, String title) {
        mImageUrl = imageUrl;
        mTitle = title;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
