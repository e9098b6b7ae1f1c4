package com.nd.social.trade.sdk.trade.bean;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public class TradeConfigParam {
    private final String bizType;

    public TradeConfigParam(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }
}
