/*
 * Holds extra order data read from JSON, where the express_type key maps to expressType; if the
 * key is absent, the value stays 0.
 */
package com.nd.social.auction.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 订单附加数据
 *
 */
public class OrderAddition implements Serializable {

    @JsonProperty("express_type")
    private int expressType;

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }
}
