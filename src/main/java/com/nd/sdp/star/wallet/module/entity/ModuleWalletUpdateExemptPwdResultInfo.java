package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 小额免密设置结果
 */
public class ModuleWalletUpdateExemptPwdResultInfo {
    @JsonProperty("result")
    private boolean result;
    @JsonProperty("desc")
    private String desc;

    public boolean isResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
