package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** Added: the auction part's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Currency implements Serializable {
    @JsonProperty("code")
    private String code;

    /** The unit that prices in this currency are shown with. */
    @JsonProperty("unit")
    private String unit;

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }
}
