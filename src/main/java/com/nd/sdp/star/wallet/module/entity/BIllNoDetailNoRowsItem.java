/*
 * Holds one row of a bill list, filled by Jackson from JSON keys such as "id", "amount" and
 * "is_income". Every value except the income flag stays a string, so amounts, timestamps and date
 * labels arrive exactly as sent and are never parsed here.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BIllNoDetailNoRowsItem {
    /**
     * The JSON key "id" is bound to order_id, so both reading and writing JSON use "id" and not
     * "order_id".
     */
    @JsonProperty("id")
    private String order_id;
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("pic")
    private String pic;
    @JsonProperty("body")
    private String body;
    /**
     * This is a primitive boolean, so a response without "is_income" leaves it false instead of
     * null.
     */
    @JsonProperty("is_income")
    private boolean is_income;
    /**
     * The timestamp is kept as text, so sorting or doing arithmetic on it needs an explicit
     * conversion by the caller.
     */
    @JsonProperty("time_stamp")
    private String time_stamp;
    @JsonProperty("date_str")
    private String date_str;
    @JsonProperty("week_str")
    private String week_str;
    @JsonProperty("currency")
    private String currency;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the same field as isIs_income(), so either accessor gives the same answer.
     */
    public boolean is_income() {
        return is_income;
    }

    public void setIs_income(boolean is_income) {
        this.is_income = is_income;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getWeek_str() {
        return week_str;
    }

    public void setWeek_str(String week_str) {
        this.week_str = week_str;
    }

    /**
     * Follows the bean "is" prefix applied to the name Is_income, and returns the same value as
     * is_income().
     */
    public boolean isIs_income() {
        return is_income;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
