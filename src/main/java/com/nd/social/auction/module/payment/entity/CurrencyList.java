package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Added: the auction part's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyList {
    @JsonProperty("currencies")
    private List<Currency> currencies;

    public List<Currency> getCurrencies() {
        return currencies;
    }
}
