package com.nd.social.trade.sdk.trade;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public interface ITradeSdkConfig {
    String getTradeUri();
}
