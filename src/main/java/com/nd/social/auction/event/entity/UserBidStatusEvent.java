package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户出价状态变化的推送
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBidStatusEvent {
    @JsonProperty("goods_id")
    private long goodId;

    public long getGoodId() {
        return goodId;
    }
}
