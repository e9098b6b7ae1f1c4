/*
 * Reads the data array of the response into PaymentChannelInfo objects; the array is null when
 * data is absent, so check before iterating.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * * 支付渠道列表
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentChannelList {

    @JsonProperty("data")
    private PaymentChannelInfo[] channels;

    public PaymentChannelInfo[] getChannels() {
        return channels;
    }
}
