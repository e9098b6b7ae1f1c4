/*
 * Holds a reply whose total_amount key carries an array of LoveFoundationTotalItemBean entries;
 * the field stays null when the key is missing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryPersonalDonateAmountResultInfo {
    @JsonProperty("total_amount")
    private LoveFoundationTotalItemBean[] total_amount;

    public LoveFoundationTotalItemBean[] getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(LoveFoundationTotalItemBean[] total_amount) {
        this.total_amount = total_amount;
    }
}
