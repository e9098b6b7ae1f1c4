package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the trade SDK's missing class, an order's payment, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo {
    @JsonProperty("pay_type")
    private String payType;
    @JsonProperty("goods_amount")
    private long goodsAmount;

    public String getPayType() {
        return payType;
    }

    public long getGoodsAmount() {
        return goodsAmount;
    }
}
