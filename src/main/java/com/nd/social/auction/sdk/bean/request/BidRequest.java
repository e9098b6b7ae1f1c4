package com.nd.social.auction.sdk.bean.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class BidRequest {
    @JsonProperty("goods_id")
    private long auctionId;
    @JsonProperty("bidding_price")
    private String price;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
