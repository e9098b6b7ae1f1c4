package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 小额免密额度项
 */
public class ModuleWalletExemptPwdPennyPayItem {
    @JsonProperty("pay_item_id")
    private String payItemId;
    @JsonProperty("pay_item_name")
    private String payItemName;
    @JsonProperty("unit")
    private String unit;

    public String getPayItemId() {
        return payItemId;
    }

    public String getPayItemName() {
        return payItemName;
    }

    public String getUnit() {
        return unit;
    }
}
