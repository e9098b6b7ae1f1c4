package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the trade SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayVoucher {
    /** The payment channel's request, as JSON text. */
    @JsonProperty("charge")
    private String charge;

    public String getCharge() {
        return charge;
    }
}
