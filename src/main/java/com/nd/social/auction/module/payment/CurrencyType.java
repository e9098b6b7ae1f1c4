package com.nd.social.auction.module.payment;

/**
 * 币制常量类
 */
public class CurrencyType {

	// 币别
	/* 微信 */
	public static final String CURRENCY_CHANNEL_WECHAT = "CHANNEL_WECHAT";
	/* 支付宝 */
	public static final String CURRENCY_CHANNEL_ALIPAY = "CHANNEL_ALIPAY";
	/* 现金 */
	public static final String CURRENCY_CHANNEL_CASH = "CHANNEL_CASH";
	/* 金币 */
	public static final String CURRENCY_CHANNEL_GOLD = "CHANNEL_GOLD";
	/* 财富值 */
	public static final String CURRENCY_CHANNEL_POINT = "CHANNEL_POINT";
	/* 守护币 */
	public static final String CURRENCY_CHANNEL_GUARD_COIN = "CHANNEL_GUARDCOIN";

	/** e币 */
	public static final String CURRENCY_CHANNEL_EMONEY = "CHANNEL_EMONEY";

	/** 分支付 */
	public static final String CURRENCY_CHANNEL_FZF = "CHANNEL_FZF";
}
