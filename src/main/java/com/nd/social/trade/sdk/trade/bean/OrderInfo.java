package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the trade SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("status")
    private int status;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
