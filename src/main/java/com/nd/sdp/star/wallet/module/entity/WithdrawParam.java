/*
 * Holds the fields of a withdrawal request and computes an MD5 signature over some of them.
 * Fastjson's JSONField annotations give several fields different wire names, for example
 * cash_amount as cash_amount_to and withdraw_to as third_account. The stored sign is separate from
 * the computed one. getSign with arguments only returns a value and never stores it, so a caller
 * that wants it kept must pass the result to setSign.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.smartcan.commons.util.security.MD5;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WithdrawParam {
    private String password;
    /**
     * Sent under the key cash_amount_to. It is also the amount that getSign formats into the
     * signature.
     */
    @JSONField(name = "cash_amount_to")
    private double cash_amount;
    @JSONField(name = "third_account")
    private String withdraw_to;
    @JSONField(name = "third_account_channel")
    private String channel;
    @JSONField(name = "third_account_name")
    private String validate_name;
    private String client_ip;
    private double withdraw_fee;
    private String sign;
    @JSONField(name = "withdraw_type")
    private String widthdrawType;
    private boolean pick_all;

    public double getCash_amount() {
        return cash_amount;
    }

    public void setCash_amount(double cash_amount) {
        this.cash_amount = cash_amount;
    }

    public String getValidate_name() {
        return validate_name;
    }

    public void setValidate_name(String validate_name) {
        this.validate_name = validate_name;
    }

    public String getWithdraw_to() {
        return withdraw_to;
    }

    public void setWithdraw_to(String withdraw_to) {
        this.withdraw_to = withdraw_to;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public double getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(double withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getSign() {
        return sign;
    }

    public boolean isPick_all() {
        return pick_all;
    }

    public void setPick_all(boolean pick_all) {
        this.pick_all = pick_all;
    }

    public String getWidthdrawType() {
        return widthdrawType;
    }

    public void setWidthdrawType(String widthdrawType) {
        this.widthdrawType = widthdrawType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    /**
     * Concatenates userId, the formatted amount, token, validate_name, withdraw_to and
     * serviceSecret in that order, then hashes the string with MD5. A null validate_name or
     * withdraw_to enters as the text null, following Java string concatenation.
     */
    public String getSign(String userId, String token, String serviceSecret) {
        // The 0.00 pattern and Locale.US always give two decimals and a dot separator, whatever
        // the device locale; 12.5 becomes 12.50 and 3 becomes 3.00.
        return MD5.getMD5(userId + new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(cash_amount)
                + token + validate_name + withdraw_to + serviceSecret);
    }
}
