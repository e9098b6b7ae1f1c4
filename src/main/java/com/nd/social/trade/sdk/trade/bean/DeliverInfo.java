package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the trade SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliverInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("status")
    private int status;

    @JsonProperty("express_name")
    private String expressName;
    @JsonProperty("express_code")
    private String expressCode;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
