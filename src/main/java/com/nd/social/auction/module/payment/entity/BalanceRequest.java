package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction part's missing class, with the members that the part calls. */
public class BalanceRequest {
    @JsonProperty("payment_channel")
    private String payChannel;

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
