/*
 * Holds the data of an order-status reply: Jackson fills the snake_case fields from their
 * @JsonProperty keys, and callers read them through getters named after those keys. The booleans
 * success, exempt and to_open are primitives, so a missing key reads as false, while the String
 * fields stay null when absent. QueryOrderStatusResultInfoV2 nests this object under its data key.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 查询订单信息的实体类
 */

public class QueryOrderStatusResultInfo {

    @JsonProperty("status_code")
    private String status_code;
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("order_no")
    private String order_no;
    @JsonProperty("payment_channel")
    private String payment_channel;
    @JsonProperty("exempt")
    private boolean exempt;
    /**
     * public_key and wallet_sign are held as opaque text; no signing or checking happens in this
     * class.
     */
    @JsonProperty("public_key")
    private String public_key;
    @JsonProperty("wallet_sign")
    private String wallet_sign;
    @JsonProperty("to_open")
    private boolean to_open;

    public boolean isTo_open() {
        return to_open;
    }

    public void setTo_open(boolean to_open) {
        this.to_open = to_open;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public boolean isExempt() {
        return exempt;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public String getWallet_sign() {
        return wallet_sign;
    }

    public void setWallet_sign(String wallet_sign) {
        this.wallet_sign = wallet_sign;
    }

    /**
     * Returns false whatever the fields hold, so it tells nothing about this order. Because its
     * name starts with is and it returns boolean, Jackson treats it as a read-only property
     * payedBefore when writing this object to JSON.
     */
    public boolean isPayedBefore() {
        return false;
    }
}
