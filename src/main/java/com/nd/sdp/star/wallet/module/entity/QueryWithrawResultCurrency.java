/*
 * Holds the currency block of a withdraw query: Jackson writes the keyed values into private
 * fields, and getters expose them under shorter names, such as target_currency_prefix through
 * getCashSymbol. Only the two double_able flags have setters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现记录查询-币种信息类
 */
public class QueryWithrawResultCurrency {
    @JsonProperty("source_currency")
    private String mstrSrcCurrency;
    @JsonProperty("target_cash_name")
    private String mstrCashName;
    @JsonProperty("target_currency_prefix")
    private String mstrCashSymbol;
    @JsonProperty("desc")
    private String mstrDesc;
    /**
     * rate is a primitive double, so a missing key reads as 0.0 rather than null, and a caller
     * dividing by it must guard against zero.
     */
    @JsonProperty("rate")
    private double mdRate;
    @JsonProperty("target_currency_unit")
    private String unit;
    /**
     * Both flags are primitive booleans, so a missing key reads as false.
     */
    @JsonProperty("source_currency_double_able")
    private boolean sourceDoubleAble;
    @JsonProperty("target_currency_double_able")
    private boolean targeDoubleAble;

    public String getSourceCurrency() {
        return mstrSrcCurrency;
    }

    public String getCashName() {
        return mstrCashName;
    }

    public String getCashSymbol() {
        return mstrCashSymbol;
    }

    public String getDesc() {
        return mstrDesc;
    }

    public double getRate() {
        return mdRate;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSourceDoubleAble() {
        return sourceDoubleAble;
    }

    public void setSourceDoubleAble(boolean sourceDoubleAble) {
        this.sourceDoubleAble = sourceDoubleAble;
    }

    public boolean isTargeDoubleAble() {
        return targeDoubleAble;
    }

    public void setTargeDoubleAble(boolean targeDoubleAble) {
        this.targeDoubleAble = targeDoubleAble;
    }
}
