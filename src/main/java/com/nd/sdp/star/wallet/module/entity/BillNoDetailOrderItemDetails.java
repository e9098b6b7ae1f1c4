package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 账单详情-明细项
 */
public class BillNoDetailOrderItemDetails {
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;
    @JsonProperty("detail_data")
    private String detail_data;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDetail_data() {
        return detail_data;
    }
}
