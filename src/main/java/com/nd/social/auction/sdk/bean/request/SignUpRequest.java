package com.nd.social.auction.sdk.bean.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class SignUpRequest {
    @JsonIgnore
    private long auctionId;

    @JsonProperty("consignee")
    private String consignee;
    @JsonProperty("address")
    private String address;
    @JsonProperty("mobile")
    private String mobile;

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }
}
