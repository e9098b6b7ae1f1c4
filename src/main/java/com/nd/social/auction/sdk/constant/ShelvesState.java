package com.nd.social.auction.sdk.constant;

/**
 * @描述 上下架状态
 */
public class ShelvesState {
    public static final int SHELVES_STATE_OFF = 2;// 下架
}
