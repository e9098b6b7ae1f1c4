package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * What the user gave to see a hidden post: an amount of a currency (emoney or flower).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAward implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("amount")
    private int amount;

    @JsonProperty("currency")
    public String getCurrency() {
        return currency;
    }

    @JsonProperty("currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JsonProperty("amount")
    public int getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
