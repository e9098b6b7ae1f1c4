package com.nd.social.auction.module.detail.event;

/**
 * 降价拍的当前价格变了
 */
public class ReduceBidCurPriceEvent {
    private final long mAuctionId;

    public ReduceBidCurPriceEvent(long auctionId) {
        mAuctionId = auctionId;
    }

    public long getAuctionId() {
        return mAuctionId;
    }
}
