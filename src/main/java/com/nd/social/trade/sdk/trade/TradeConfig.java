package com.nd.social.trade.sdk.trade;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public class TradeConfig {
    /** The trade server's address; a business type's path follows it. */
    public static String TRADE_BASE_URL = "";
}
