package com.nd.social.auction.module.detail.view.cycleimage;

/**
 * 轮播图的一张图片
 */
public class CycleModel {
    private final String mUrl;

    public CycleModel(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
