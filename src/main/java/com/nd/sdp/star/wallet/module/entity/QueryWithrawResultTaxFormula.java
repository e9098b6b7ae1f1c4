/*
 * Holds the tax-formula block of a withdraw query in private fields that Jackson fills, exposed
 * only through getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现记录查询-计算公式信息类
 */
public class QueryWithrawResultTaxFormula {
    /**
     * The formula and description are kept as text and nothing here evaluates them; the max, min,
     * power and num values are plain doubles that read as 0.0 when absent.
     */
    @JsonProperty("tax_point_formula")
    private String mstrTaxPointFormula;
    @JsonProperty("max_tax")
    private double mdMaxTax;
    @JsonProperty("min_tax")
    private double mdMinTax;
    /**
     * tax_dot_count and round_mode are raw ints passed through unchanged; this class does not
     * interpret them.
     */
    @JsonProperty("tax_dot_count")
    private int miTaxDotCount;
    @JsonProperty("round_mode")
    private int miRoundMode;
    @JsonProperty("tax_desc")
    private String mstrTaxDesc;
    @JsonProperty("tax_power")
    private double taxPower;
    @JsonProperty("tax_num")
    private double taxNum;

    public String getTaxPointFormula() {
        return mstrTaxPointFormula;
    }

    public double getMaxTax() {
        return mdMaxTax;
    }

    public double getMinTax() {
        return mdMinTax;
    }

    public int getTaxDotCount() {
        return miTaxDotCount;
    }

    public int getRoundMode() {
        return miRoundMode;
    }

    public String getTaxDesc() {
        return mstrTaxDesc;
    }

    public double getTaxPower() {
        return taxPower;
    }

    public double getTaxNum() {
        return taxNum;
    }
}
