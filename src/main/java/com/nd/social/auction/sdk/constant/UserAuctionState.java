/*
 * The current user's standing in one auction, from not registered (0) to outbid (3).
 */
package com.nd.social.auction.sdk.constant;

/**
 * @描述 用户竞拍状态
 */
public class UserAuctionState {
    public static final int STATE_NOT_REGISTER = 0; //用户未报名
    public static final int STATE_NOT_BID = 1; //用户报名未出价
    public static final int STATE_HIGHEST_BID = 2; //用户是最高价
    public static final int STATE_OUT_BID = 3; //用户已被超过
}
