/*
 * Extends the plain bid with proxy-bidding options; BidDao posts it to the bid-and-order endpoint
 * and reads a BidOrder back instead of a BidInfo.
 */
package com.nd.social.auction.sdk.bean.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @描述 竞价请求
 */
public class BidRequest2 extends BidRequest {
    @JsonProperty("auto_bidding")
    private boolean autoBidding; //是否开启自动代理出价
    /**
     * Sent as a String, unlike the double priceRange read back in AutoBidInfo.
     */
    @JsonProperty("price_range")
    private String priceRange; //代理出价幅度

    public boolean isAutoBidding() {
        return autoBidding;
    }

    public void setAutoBidding(boolean autoBidding) {
        this.autoBidding = autoBidding;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }
}
