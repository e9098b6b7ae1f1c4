/*
 * Reads the pay_params string of an order creation response into payParams, which stays null when
 * the field is absent; other JSON fields are ignored.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * * 创建订单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostOrders {

    @JsonProperty("pay_params")
    private String payParams;

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
