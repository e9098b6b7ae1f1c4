package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 爱心基金-捐赠记录
 */
public class PersonalDonateRowsItem {
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("unit")
    private String unit;
    @JsonProperty("body")
    private String body;
    @JsonProperty("pic")
    private String pic;
    @JsonProperty("date_str")
    private String date_str;
    @JsonProperty("week_str")
    private String week_str;

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getBody() {
        return body;
    }

    public String getPic() {
        return pic;
    }

    public String getDate_str() {
        return date_str;
    }

    public String getWeek_str() {
        return week_str;
    }
}
