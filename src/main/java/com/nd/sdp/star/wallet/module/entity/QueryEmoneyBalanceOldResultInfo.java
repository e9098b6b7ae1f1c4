package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 虚拟币余额
 */
public class QueryEmoneyBalanceOldResultInfo {
    @JsonProperty("emoney")
    private Integer emoney;

    public Integer getEmoney() {
        return emoney;
    }
}
