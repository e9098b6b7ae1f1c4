package com.nd.sdp.star.wallet.module.entity;

/**
 * 设置/修改支付密码参数; old_password is empty when the password is set for the first time.
 */
public class ModuleWalletSetttingPasswordBean {
    private String uid;
    private String sign;
    private String password;
    private String old_password;

    public ModuleWalletSetttingPasswordBean(String uid, String sign, String password, String old_password) {
        this.uid = uid;
        this.sign = sign;
        this.password = password;
        this.old_password = old_password;
    }

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getPassword() {
        return password;
    }

    public String getOld_password() {
        return old_password;
    }
}
