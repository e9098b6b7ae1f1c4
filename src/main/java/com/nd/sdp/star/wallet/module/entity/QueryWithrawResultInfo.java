/*
 * Holds a withdraw-limit reply: Jackson fills the snake_case fields from their keys, and callers
 * read or replace each one through a getter and setter named after the key. The nested
 * operate_type object becomes a WithDrawType, whose cash bounds and tax point are strings, while
 * the amounts and limits here are doubles. QueryWithrawResultInfoForEmoney maps the same keys but
 * with an int amount, a WithDrawTypeForEmoney and no today_enable.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryWithrawResultInfo {

    /**
     * Every numeric field is a primitive double, so an absent key reads as 0.0 and cannot be told
     * apart from a real zero; doubles also carry binary rounding, so sums of these amounts may not
     * match decimal values exactly.
     */
    @JsonProperty("amount")
    private double amount;
    /**
     * operate_type stays null when its key is missing, so callers must check it before reading its
     * desc, code or limits.
     */
    @JsonProperty("operate_type")
    private WithDrawType operate_type;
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
    @JsonProperty("today_enable")
    private double today_enable;
    /**
     * withdraw_to and validate_name are plain strings and stay null when their keys are absent.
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public WithDrawType getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(WithDrawType operate_type) {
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

    public double getToday_enable() {
        return today_enable;
    }

    public void setToday_enable(double today_enable) {
        this.today_enable = today_enable;
    }
}
