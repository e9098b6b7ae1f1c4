/*
 * Payload of a fail push, holding only the goods id read from goods_id; a missing key leaves the
 * primitive at 0.
 */
package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuctionLiuPaiEvent {

    /**
     * 拍品id
     */
    @JsonProperty("goods_id")
    private long goodId;

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }
}
