/*
 * String identifiers for the payment channels (cash, e-money, guard coin and gold), each prefixed
 * CHANNEL_.
 */
package com.nd.social.trade.sdk.trade.constant;

/**
 * 支持的支付方式
 */

public class PayType {
    public static String PAY_CHANNEL_CASH = "CHANNEL_CASH";
    public static String PAY_CHANNEL_EMONEY = "CHANNEL_EMONEY";
    public static String PAY_CHANNEL_GUARD_COIN = "CHANNEL_GUARDCOIN";
    public static String PAY_CHANNEL_GOLD = "CHANNEL_GOLD";
}
