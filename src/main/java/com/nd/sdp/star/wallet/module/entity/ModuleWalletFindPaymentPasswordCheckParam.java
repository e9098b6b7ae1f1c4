/*
 * Bundles three strings: a uid, an SMS code and an account password. No no-argument constructor
 * exists, so every instance starts with all three supplied, although the setters can replace them
 * later.
 */
package com.nd.sdp.star.wallet.module.entity;

/**
 * 找回支付密码的校验参数
 */
public class ModuleWalletFindPaymentPasswordCheckParam {
    public ModuleWalletFindPaymentPasswordCheckParam(String uid, String mCode, String mPassword) {
        this.uid = uid;
        this.mobile_code = mCode;
        this.uc_password = mPassword;
    }

    private String uid;           // uid
    private String mobile_code;           // 短信验证码
    /**
     * Receives the constructor's mPassword argument.
     */
    private String uc_password;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getUc_password() {
        return uc_password;
    }

    public void setUc_password(String uc_password) {
        this.uc_password = uc_password;
    }
}
