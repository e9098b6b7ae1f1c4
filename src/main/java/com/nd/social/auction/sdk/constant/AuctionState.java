/*
 * Status codes for an auction; the DAOs' checkIsLiuPai writes code 3 into ended auctions that have
 * no deal.
 */
package com.nd.social.auction.sdk.constant;

/**
 * @描述 竞拍状态
 */
public class AuctionState {
    public static final int AUCTION_STATE_WILL_START = 0; //竞拍未开始
    public static final int AUCTION_STATE_AUCTIONING = 1; //竞拍中
    public static final int AUCTION_STATE_END = 2; //竞拍已结束
    public static final int AUCTION_STATE_LIU_PAI = 3; //流拍
}
