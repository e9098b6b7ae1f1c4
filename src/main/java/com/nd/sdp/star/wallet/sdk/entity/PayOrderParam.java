package com.nd.sdp.star.wallet.sdk.entity;

import com.nd.smartcan.commons.util.security.MD5;

/**
 * 支付订单参数
 */
public class PayOrderParam {
    private String uid;
    private String order_id;
    private String password;
    private String sign;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The signature of this order for the given dynamic key.
     */
    public String getMd5str(String dynamicKey) {
        return MD5.getMD5(uid + order_id + password + dynamicKey);
    }
}
