package com.nd.social.auction.event.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * 拍品结束时间顺延的推送
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostponeEvent {
    @JsonProperty("goods_id")
    private long goodId;

    @JsonProperty("end_time")
    private Date endTime;

    public long getGoodId() {
        return goodId;
    }

    public Date getEndTime() {
        return endTime;
    }
}
