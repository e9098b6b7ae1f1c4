/*
 * Carries one payment order between JSON and Java: Jackson reads or writes each private field
 * under the capitalized key named in its @JsonProperty, and callers use plain getters and setters.
 * Every field, including Amount and TimeExpire, is a String, so nothing is parsed, range-checked
 * or format-checked here, and numbers and times pass through exactly as text. No field has a
 * default, so any key missing from the JSON leaves its field null.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderDetailInfo {
    @JsonProperty("Channel")
    private String Channel;
    @JsonProperty("OrderNo")
    private String OrderNo;
    /**
     * Amount stays text, so a caller doing arithmetic must parse it itself and handle a null or
     * malformed value.
     */
    @JsonProperty("Amount")
    private String Amount;
    @JsonProperty("ClientIp")
    private String ClientIp;
    @JsonProperty("Subject")
    private String Subject;
    @JsonProperty("Body")
    private String Body;
    @JsonProperty("TimeExpire")
    private String TimeExpire;
    @JsonProperty("Remark")
    private String Remark;
    /**
     * Sign, PayParams and PublicKey are carried as opaque strings; nothing in this class builds or
     * checks them.
     */
    @JsonProperty("Sign")
    private String Sign;
    @JsonProperty("PayParams")
    private String PayParams;
    @JsonProperty("PublicKey")
    private String PublicKey;

    public String getPayParams() {
        return PayParams;
    }

    public void setPayParams(String payParams) {
        PayParams = payParams;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getClientIp() {
        return ClientIp;
    }

    public void setClientIp(String clientIp) {
        ClientIp = clientIp;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getTimeExpire() {
        return TimeExpire;
    }

    public void setTimeExpire(String timeExpire) {
        TimeExpire = timeExpire;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
