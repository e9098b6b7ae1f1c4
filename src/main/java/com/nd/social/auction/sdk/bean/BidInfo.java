package com.nd.social.auction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** Added: the auction SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BidInfo implements Serializable {
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("bidding_price")
    private String price;
    @JsonProperty("price_unit")
    private String priceUnit;
    @JsonProperty("time")
    private String time;
    @JsonProperty("status")
    private int status;

    public long getUid() {
        return uid;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
