package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值商品
 */
public class ModuleWalletGoodInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("num")
    private int num;
    @JsonProperty("price")
    private double price;
    @JsonProperty("price_real")
    private double price_real;
    @JsonProperty("unit")
    private String unit;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("good_code")
    private String good_code;
    @JsonProperty("preference_desc")
    private String preference_desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public double getPrice_real() {
        return price_real;
    }

    public String getUnit() {
        return unit;
    }

    public String getIcon() {
        return icon;
    }

    public String getGood_code() {
        return good_code;
    }

    public String getPreference_desc() {
        return preference_desc;
    }
}
