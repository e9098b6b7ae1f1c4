package com.nd.social.auction.sdk.bean.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class SignUpRequest {
    @JsonIgnore
    private long auctionId;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }
}
