/*
 * Carries a bill's time fields: a date label, a weekday label, creation time, trade time and
 * timestamp. All of them are strings bound from JSON, and none is parsed or checked here.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailOrderItemTime {
    @JsonProperty("date_str")
    private String date_str;
    @JsonProperty("create_time")
    private String create_time;
    /**
     * Kept as text, so ordering by time needs a conversion first.
     */
    @JsonProperty("time_stamp")
    private String time_stamp;
    @JsonProperty("week_str")
    private String week_str;
    /**
     * Trade time is stored apart from create_time, and the two are never reconciled here.
     */
    @JsonProperty("trade_time")
    private String trade_time;

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getWeek_str() {
        return week_str;
    }

    public void setWeek_str(String week_str) {
        this.week_str = week_str;
    }
}
