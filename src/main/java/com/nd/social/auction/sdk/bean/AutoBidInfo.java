/*
 * Carries a user's proxy-bidding setting for one auction, as read and written by BidSettingDao.
 * Each field is bound to a snake_case JSON key through its annotation, so renaming a Java field
 * does not change the wire format.
 */
package com.nd.social.auction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AutoBidInfo implements Serializable {
    @JsonProperty("auto_bidding")
    private boolean autoBidding; //是否开启自动代理出价
    /**
     * Prices are doubles here, while BidRequest2 sends its price range as a String.
     */
    @JsonProperty("max_price")
    private double maxPrice;//最高出价
    @JsonProperty("price_range")
    private double priceRange;//代理出价幅度
    @JsonProperty("has_identical_price")
    private boolean hasIdenticalPrice;//代理出价时，是否有设定价格的竞价值
    @JsonProperty("has_higher_price")
    private boolean hasHigherPrice;// 是否有更高的设定价格的竞价值
    /**
     * Like every boolean field here, this stays false when the key is missing, since a primitive
     * cannot hold null.
     */
    @JsonProperty("has_bidding")
    private boolean hasBidding; //是否有竞价
    public boolean isAutoBidding() {
        return autoBidding;
    }

    public void setAutoBidding(boolean autoBidding) {
        this.autoBidding = autoBidding;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double mMaxPrice) {
        this.maxPrice = mMaxPrice;
    }

    public double getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(double priceRange) {
        this.priceRange = priceRange;
    }

    public boolean isHasIdenticalPrice() {
        return hasIdenticalPrice;
    }

    public void setHasIdenticalPrice(boolean hasIdenticalPrice) {
        this.hasIdenticalPrice = hasIdenticalPrice;
    }

    public boolean isHasHigherPrice() {
        return hasHigherPrice;
    }

    public void setHasHigherPrice(boolean hasHigherPrice) {
        this.hasHigherPrice = hasHigherPrice;
    }

    public boolean isHasBidding() {
        return hasBidding;
    }

    public void setHasBidding(boolean hasBidding) {
        this.hasBidding = hasBidding;
    }
}
