/*
 * Holds the operate_type object of QueryWithrawResultInfoForEmoney with the same five string keys
 * as WithDrawType, each behind a getter and setter.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WithDrawTypeForEmoney {

    @JsonProperty("desc")
    private String desc;
    /**
     * cash_max, cash_min and tax_point are text, not numbers, so any range check against them
     * needs parsing first and a null check when a key is missing.
     */
    @JsonProperty("cash_max")
    private String cash_max;
    @JsonProperty("cash_min")
    private String cash_min;
    @JsonProperty("code")
    private String code;
    @JsonProperty("tax_point")
    private String tax_point;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCash_max() {
        return cash_max;
    }

    public void setCash_max(String cash_max) {
        this.cash_max = cash_max;
    }

    public String getCash_min() {
        return cash_min;
    }

    public void setCash_min(String cash_min) {
        this.cash_min = cash_min;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTax_point() {
        return tax_point;
    }

    public void setTax_point(String tax_point) {
        this.tax_point = tax_point;
    }
}
