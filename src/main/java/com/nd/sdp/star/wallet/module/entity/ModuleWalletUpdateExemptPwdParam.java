package com.nd.sdp.star.wallet.module.entity;

/**
 * 小额免密设置参数
 */
public class ModuleWalletUpdateExemptPwdParam {
    private String uid;
    private String code;
    private String password;
    private String penny_curr_id;
    private String penny_pay_status;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPenny_curr_id() {
        return penny_curr_id;
    }

    public void setPenny_curr_id(String penny_curr_id) {
        this.penny_curr_id = penny_curr_id;
    }

    public String getPenny_pay_status() {
        return penny_pay_status;
    }

    public void setPenny_pay_status(String penny_pay_status) {
        this.penny_pay_status = penny_pay_status;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
