package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 拍品状态变化的推送
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuctionStatusEvent {
    @JsonProperty("goods_id")
    private long goodId;

    @JsonProperty("new_status")
    private int newStatus;

    public long getGoodId() {
        return goodId;
    }

    public int getNewStatus() {
        return newStatus;
    }
}
