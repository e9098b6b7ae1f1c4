/*
 * Integer order status codes running from unpaid (0) through paid and shipped to received (3),
 * with cancelled at 5; no code 4 is defined here.
 */
package com.nd.social.trade.sdk.trade.constant;

/**
 * 订单状态
 */
public class OrderStatus {
    public static final int ORDER_STATUS_NOT_PAY = 0;
    public static final int ORDER_STATUS_ALREADY_PAY = 1;
    public static final int ORDER_STATUS_ALREADY_DELIVERY_GOOD = 2;
    public static final int ORDER_STATUS_ALREADY_RECEIVE_GOOD = 3;
    public static final int ORDER_STATUS_ALREADY_CANCEL = 5;
}
