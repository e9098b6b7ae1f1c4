/*
 * Payload of an end push, filled by Jackson from goods_id, end_date, strike_price and
 * max_strike_price. The prices stay strings as received, while end_date must arrive in a form
 * Jackson can turn into a java.util.Date, or the whole parse fails. PushManager posts this object
 * only to PushEventHandler.
 */
package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class AuctionEndEvent {

    /**
     * 拍品id
     */
    @JsonProperty("goods_id")
    private long goodId;

    /**
     * 成交时间
     */
    @JsonProperty("end_date")
    private Date endDate;

    /**
     * 成交价
     */
    @JsonProperty("strike_price")
    private String strikePrice;

    /**
     * 最高出价
     */
    @JsonProperty("max_strike_price")
    private String maxStrikePrice;

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public String getMaxStrikePrice() {
        return maxStrikePrice;
    }

    public void setMaxStrikePrice(String maxStrikePrice) {
        this.maxStrikePrice = maxStrikePrice;
    }
}
