/*
 * Holds the account block of a withdraw query in private fields set by Jackson, with getters for
 * the per-withdraw bounds, today's limit and the remaining exempt amount.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现记录查询-账户信息类
 */
public class QueryWithrawResultWithdraw {
    @JsonProperty("withdraw_emoney")
    private double mdWidthdrawAbleEmoney;
    @JsonProperty("remain_exempt_amount")
    private double mdReaminExemptAmount;
    /**
     * today_limit is read as an int and returned by getTodayLimitCount; a missing key reads as 0.
     */
    @JsonProperty("today_limit")
    private int miTodayLimit;
    @JsonProperty("per_limit_min")
    private double mdPerLimitMin;
    @JsonProperty("per_limit_max")
    private double mdPerLimitMax;

    public int getTodayLimitCount() {
        return miTodayLimit;
    }

    public double getPerLimitMax() {
        return mdPerLimitMax;
    }

    public double getPerLimitMin() {
        return mdPerLimitMin;
    }

    public double getRemainExemptAmount() {
        return mdReaminExemptAmount;
    }
}
