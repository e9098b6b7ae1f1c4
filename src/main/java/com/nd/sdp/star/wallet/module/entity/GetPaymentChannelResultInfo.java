/*
 * Holds a payment channel response: the channel name and a message code, both strings bound from
 * JSON.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPaymentChannelResultInfo {
    @JsonProperty("payment_channel")
    private String payment_channel;
    @JsonProperty("msg_code")
    private String msg_code;

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }
}
