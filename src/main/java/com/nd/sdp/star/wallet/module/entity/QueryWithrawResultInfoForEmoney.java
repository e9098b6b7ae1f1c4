/*
 * Holds a withdraw-limit reply like QueryWithrawResultInfo, except that amount is an int,
 * operate_type becomes a WithDrawTypeForEmoney and there is no today_enable key. Jackson fills
 * each field from its snake_case key, and each has a getter and setter.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryWithrawResultInfoForEmoney {
    /**
     * amount is an int while the other amounts are doubles, so it holds only whole values; it
     * reads as 0 when absent.
     */
    @JsonProperty("amount")
    private int amount;
    /**
     * operate_type is null when its key is missing, and its cash_max, cash_min and tax_point come
     * back as strings, so comparing them with per_limit or today_limit needs parsing first.
     */
    @JsonProperty("operate_type")
    private WithDrawTypeForEmoney operate_type;
    /**
     * The limits and amounts are primitive doubles that read as 0.0 when absent, which a caller
     * cannot tell from an explicit zero.
     */
    @JsonProperty("per_limit")
    private double per_limit;
    @JsonProperty("today_limit")
    private double today_limit;
    @JsonProperty("withdraw_cash")
    private double withdraw_cash;
    @JsonProperty("exempt_amount")
    private double exempt_amount;
    @JsonProperty("withdraw_emoney")
    private double withdraw_emoney;

    /**
     * withdraw_to and validate_name stay null when their keys are absent.
     */
    @JsonProperty("withdraw_to")
    private String withdraw_to;
    @JsonProperty("validate_name")
    private String validate_name;
    @JsonProperty("total_withdraw_amount")
    private double total_withdraw_amount;

    public double getWithdraw_emoney() {
        return withdraw_emoney;
    }

    public void setWithdraw_emoney(double withdraw_emoney) {
        this.withdraw_emoney = withdraw_emoney;
    }

    public double getExempt_amount() {
        return exempt_amount;
    }

    public void setExempt_amount(double exempt_amount) {
        this.exempt_amount = exempt_amount;
    }

    public double getTotal_withdraw_amount() {
        return total_withdraw_amount;
    }

    public void setTotal_withdraw_amount(double total_withdraw_amount) {
        this.total_withdraw_amount = total_withdraw_amount;
    }

    public String getWithdraw_to() {
        return withdraw_to;
    }

    public void setWithdraw_to(String withdraw_to) {
        this.withdraw_to = withdraw_to;
    }

    public String getValidate_name() {
        return validate_name;
    }

    public void setValidate_name(String validate_name) {
        this.validate_name = validate_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public WithDrawTypeForEmoney getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(WithDrawTypeForEmoney operate_type) {
        this.operate_type = operate_type;
    }

    public double getPer_limit() {
        return per_limit;
    }

    public void setPer_limit(double per_limit) {
        this.per_limit = per_limit;
    }

    public double getToday_limit() {
        return today_limit;
    }

    public void setToday_limit(double today_limit) {
        this.today_limit = today_limit;
    }

    public double getWithdraw_cash() {
        return withdraw_cash;
    }

    public void setWithdraw_cash(double withdraw_cash) {
        this.withdraw_cash = withdraw_cash;
    }
}
