/*
 * Wraps a single int op_type, which the only constructor sets.
 */
package com.nd.sdp.star.wallet.module.entity;

//绑定手机号获取验证码请求bean

public class ModuleWalletGetBindMobileSmsCodeRequestBean {
    private int op_type;

    public ModuleWalletGetBindMobileSmsCodeRequestBean(int mOpType) {
        this.op_type = mOpType;
    }

    public int getOp_type() {
        return op_type;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }

}
