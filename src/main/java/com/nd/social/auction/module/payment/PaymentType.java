/*
 * Pay-channel codes as public static strings; each value equals the matching CURRENCY_CHANNEL_
 * constant in CurrencyType, so codes from either class compare equal.
 */
package com.nd.social.auction.module.payment;

public class PaymentType {
    public static String PAY_CHANNEL_WECHAT = "CHANNEL_WECHAT";
    public static String PAY_CHANNEL_ALIPAY = "CHANNEL_ALIPAY";
    public static String PAY_CHANNEL_CASH = "CHANNEL_CASH";
    public static String PAY_CHANNEL_GOLD = "CHANNEL_GOLD";
    public static String PAY_CHANNEL_POINT = "CHANNEL_POINT";
    public static String PAY_CHANNEL_EMONEY = "CHANNEL_EMONEY";
    public static String PAY_CHANNEL_GUARD_COIN = "CHANNEL_GUARDCOIN";
    
   /** 分支付 */
   public static String PAY_CHANNEL_FZF = "CHANNEL_FZF";
}
