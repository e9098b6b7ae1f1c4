package com.nd.social.auction.sdk.constant;

/**
 * @描述 竞拍类型
 */
public class AuctionType {
    public static final int TYPE_BID = 0; //公开竞价
    public static final int TYPE_BLACK_BOX = 1;//盲拍
    public static final int TYPE_PRICE_REDUCE = 2;//一口价降价拍
}
