package com.nd.social.auction.module.detail.event;

/**
 * 详情页滚动监听
 */
public interface IScrollViewListener {
    void onScrollChanged(int y);
}
