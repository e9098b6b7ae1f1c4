package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新订单的推送
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddOrderEvent {
    @JsonProperty("goods_id")
    private long goodId;

    public long getGoodId() {
        return goodId;
    }
}
