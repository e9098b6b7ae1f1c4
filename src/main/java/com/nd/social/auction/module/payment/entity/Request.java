/*
 * Pairs an order id with the PayRequest sent to the payment component; getRequest implementations
 * fill it and BasePayManager reads both fields.
 */
package com.nd.social.auction.module.payment.entity;

/**
 * 请求
 *
 */
public class Request{

    private String orderId;
    private PayRequest request;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequest(PayRequest request) {
        this.request = request;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayRequest getRequest() {
        return request;
    }
}
