/*
 * Groups two BillNoDetailSumItem totals, one for income and one for expense, read from the JSON
 * keys "income" and "expend".
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailSum {
    @JsonProperty("income")
    private BillNoDetailSumItem income;
    @JsonProperty("expend")
    private BillNoDetailSumItem expend;

    public BillNoDetailSumItem getExpend() {
        return expend;
    }

    public void setExpend(BillNoDetailSumItem expend) {
        this.expend = expend;
    }

    public BillNoDetailSumItem getIncome() {
        return income;
    }

    public void setIncome(BillNoDetailSumItem income) {
        this.income = income;
    }
}
