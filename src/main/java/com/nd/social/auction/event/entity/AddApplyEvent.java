/*
 * Jackson-mapped payload of an apply push; it carries only the goods id, read from the JSON key
 * goods_id.
 */
package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddApplyEvent {
    @JsonProperty("goods_id")
    private long goodId;

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }
}
