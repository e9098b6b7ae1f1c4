/*
 * Reads one payment channel entry from JSON: its channel code, display name and two picture values
 * for the enabled and disabled states. Only getters exist, so Jackson fills the private fields
 * through their annotations, and NON_NULL leaves absent values out when serialised.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 支付渠道信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentChannelInfo {

    @JsonProperty("payment_channel")
    private String paymentChannel;

    @JsonProperty("channel_name")
    private String channelName;

    @JsonProperty("channel_pic_enable")
    private String channelPicEnable;

    @JsonProperty("channel_pic_disable")
    private String channelPicDisable;

    public String getChannelName() {
        return channelName;
    }

    public String getPicDisable() {
        return channelPicDisable;
    }

    public String getPicEnable() {
        return channelPicEnable;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }
}
