package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 支付密码状态: "0" 未设置
 */
public class ModuleWalletQueryIsSetPasswordResultInfo {
    @JsonProperty("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
