package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction part's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BalanceResult {
    @JsonProperty("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
