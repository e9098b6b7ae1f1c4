/*
 * Holds the result of a pay-order request as parsed by Jackson, with each field bound to the
 * snake_case JSON key named in its annotation and exposed through plain getters and setters.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayOrderResultInfo {


    /**
     * Primitive booleans stay false when their key is absent from the JSON, so a missing value
     * cannot be told apart from an explicit false.
     */
    @JsonProperty("result")
    private boolean result;

    /**
     * Stays null when the response carries no error message.
     */
    @JsonProperty("error_msg")
    private String error_msg;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("order_no")
    private String order_no;

    /**
     * The int counters stay 0 when their keys are missing, which cannot be told apart from a sent
     * 0.
     */
    @JsonProperty("current_wrong_times")
    private int current_wrong_times;

    @JsonProperty("left_times")
    private int left_times;

    @JsonProperty("remain_time")
    private int remain_time;

    @JsonProperty("pass")
    private boolean pass;

    @JsonProperty("lock")
    private boolean lock;

    @JsonProperty("pay_pwd")
    private boolean pay_pwd;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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


    public int getCurrent_wrong_times() {
        return current_wrong_times;
    }

    public void setCurrent_wrong_times(int current_wrong_times) {
        this.current_wrong_times = current_wrong_times;
    }


    public int getLeft_times() {
        return left_times;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }


    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }


    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }


    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }


    public boolean isPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(boolean pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

}
