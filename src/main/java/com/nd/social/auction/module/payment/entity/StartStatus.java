/*
 * Labels the stage a payment has reached, reported through the pay listener's onStart: getting a
 * charge or creating an order first, then client payment, then the backend status query. Each
 * factory sets one type constant, and each is* check compares type with that constant's literal
 * value.
 */
package com.nd.social.auction.module.payment.entity;

/**
 * 支付开始状态
 */
public class StartStatus {

    /**
     * 获取支付凭证
     */
    private static final int TYPE_GET_CHARGE = 1;

    /**
     * 创建订单
     */
    private static final int TYPE_CREATE_ORDER = 2;
    /**
     * 客户端调起支付
     */
    private static final int TYPE_CLIENT_PAY = 3;
    /**
     * 服务后台订单状态查询
     */
    private static final int TYPE_QUERY_START = 4;

    /**
     * Stays 0 when built with the no-arg constructor, and then, as with any value outside 1 to 4,
     * every is* check returns false.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取支付凭证开始
     * @return
     */
    public static StartStatus buildGetChargeType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_GET_CHARGE);
        return status;
    }

    /**
     * 创建订单开始
     * @return
     */
    public static StartStatus buildCreateOrderType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_CREATE_ORDER);
        return status;
    }

    /**
     * 客户端调起支付
     * @return
     */
    public static StartStatus buildClientPayType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_CLIENT_PAY);
        return status;
    }

    /**
     * 服务后台订单状态查询
     * @return
     */
    public static StartStatus buildQueryStartType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_QUERY_START);
        return status;
    }

    /**
     * 是否是获取支付凭证状态
     *
     * @return
     */
    public boolean isGetCharge() {
        // 1 is the value of TYPE_GET_CHARGE; the literals in these checks must change together
        // with the constants.
        return type == 1;
    }

    /**
     * 是否是创建订单状态
     *
     * @return
     */
    public boolean isCreateOrder() {
        return type == 2;
    }

    /**
     * 是否是客户端调起支付状态
     *
     * @return
     */
    public boolean isClientPay() {
        return type == 3;
    }

    /**
     * 是否是服务后台订单状态查询状态
     *
     * @return
     */
    public boolean isQuerying() {
        return type == 4;
    }

}
