package com.nd.social.auction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BidResult {
    @JsonProperty("status")
    private int status;

    @JsonProperty("paid")
    private boolean paid;

    @JsonProperty("bid_info")
    private BidInfo bidInfo;

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public boolean isPaid() {
        return paid;
    }

    public int getStatus() {
        return status;
    }
}
