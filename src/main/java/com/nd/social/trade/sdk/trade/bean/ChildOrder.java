package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the trade SDK's missing class, an order's goods line, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildOrder {
    @JsonProperty("goods_title")
    private String goodsTitle;
    @JsonProperty("goods_icon")
    private String goodsIcon;

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }
}
