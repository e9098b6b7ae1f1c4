package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 账单收支合计
 */
public class BillNoDetailSumItem {
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("channel")
    private String channel;

    public String getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }
}
