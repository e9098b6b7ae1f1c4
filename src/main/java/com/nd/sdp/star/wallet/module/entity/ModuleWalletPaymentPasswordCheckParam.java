package com.nd.sdp.star.wallet.module.entity;

/**
 * 校验支付密码参数
 */
public class ModuleWalletPaymentPasswordCheckParam {
    private String uid;
    private String password;
    private String sign;

    public ModuleWalletPaymentPasswordCheckParam(String uid, String password, String sign) {
        this.uid = uid;
        this.password = password;
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }
}
