/*
 * Pairs one price with a payment channel, built from a Package or from JSON; null fields are left
 * out when serialised.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * * 对单个支付渠道及对应价格的抽象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelPrice {

    @JsonProperty("price")
    public float price;

    @JsonProperty("channel")
    public PaymentChannel channel;

    public static ChannelPrice fromPackage(Package p) {

        // A null package yields null, not an empty ChannelPrice.
        if (p == null) {
            return null;
        }

        ChannelPrice price = new ChannelPrice();
        price.price = p.getPrice();
        // An empty or unrecognised pay type leaves channel null, which NON_NULL then drops from
        // the JSON.
        price.channel = PaymentChannel.channel(p.getPayType());
        return price;
    }

}
