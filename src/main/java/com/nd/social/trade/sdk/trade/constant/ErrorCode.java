/*
 * String error codes in a TRADE/ namespace, for a delivery that cannot be found and for an order
 * in a bad status.
 */
package com.nd.social.trade.sdk.trade.constant;

/**
 * 自定义错误码
 */
public class ErrorCode {
    public static final String TRADE_DELIVERY_NOT_FOUND = "TRADE/DELIVERY_NOT_FOUND";
    public static final String TRADE_BAD_ORDER_STATUS = "TRADE/BAD_ORDER_STATUS";
}
