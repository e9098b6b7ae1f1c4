package com.nd.social.auction.sdk.bean.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class AutoBidSetRequest {
    @JsonProperty("auto_bidding")
    private boolean autoBidding;
    @JsonProperty("max_price")
    private String maxPrice;

    public void setAutoBidding(boolean autoBidding) {
        this.autoBidding = autoBidding;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
