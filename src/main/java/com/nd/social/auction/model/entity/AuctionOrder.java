/*
 * Wraps a trade order together with a currency amount and the order's addition data, which is
 * parsed from the order's JSON addition string whenever a non-null order is set.
 */
package com.nd.social.auction.model.entity;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;

/**
 * 拍卖订单数据
 *
 */
public class AuctionOrder {

    private OrderInfo orderInfo;

    private CurrencyMoney money;

    private OrderAddition addition;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // A null order is ignored, keeping the previous order and the previous addition.
        if (orderInfo == null) {
            return;
        }

        this.orderInfo = orderInfo;
        try {
            // A parse failure leaves the earlier addition in place. A later setAddition overrides
            // the parsed value, and a later successful setOrderInfo overrides setAddition, so call
            // order matters.
            addition = JsonUtils.json2pojo(orderInfo.getAddition(), OrderAddition.class);
        } catch (Exception ex) {
            // nothing to do
        }
    }

    public CurrencyMoney getMoney() {
        return money;
    }

    public void setMoney(CurrencyMoney money) {
        this.money = money;
    }

    public OrderAddition getAddition() {
        return addition;
    }

    public void setAddition(OrderAddition addition) {
        this.addition = addition;
    }
}
