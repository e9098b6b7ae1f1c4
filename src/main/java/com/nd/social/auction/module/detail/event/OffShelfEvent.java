package com.nd.social.auction.module.detail.event;

/**
 * 拍品已下架
 */
public class OffShelfEvent {
    private final long mAuctionId;

    public OffShelfEvent(long auctionId) {
        mAuctionId = auctionId;
    }

    public long getAuctionId() {
        return mAuctionId;
    }
}
