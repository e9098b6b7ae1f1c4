package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 爱心基金-捐赠合计
 */
public class PersonalDonateSum {
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("code")
    private String code;

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }
}
