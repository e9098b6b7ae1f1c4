package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值订单
 */
public class WalletChargeOrderResultInfo {
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("payment_channel")
    private String payment_channel;

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_channel() {
        return payment_channel;
    }
}
