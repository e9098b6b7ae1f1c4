package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值商品列表
 */
public class ModuleWalletAllGoodsInfo {
    @JsonProperty("obj")
    private String obj;
    @JsonProperty("rows")
    private ModuleWalletGoodInfo[] rows;

    public String getObj() {
        return obj;
    }

    public ModuleWalletGoodInfo[] getRows() {
        return rows;
    }
}
