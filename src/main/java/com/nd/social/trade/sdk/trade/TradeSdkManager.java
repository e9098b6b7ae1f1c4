package com.nd.social.trade.sdk.trade;

import com.nd.social.trade.sdk.trade.service.IQueryService;
import com.nd.social.trade.sdk.trade.service.ITradeService;
import com.nd.social.trade.sdk.trade.service.impl.QueryService;
import com.nd.social.trade.sdk.trade.service.impl.TradeService;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public class TradeSdkManager {
    private static final TradeSdkManager INSTANCE = new TradeSdkManager();

    public static TradeSdkManager getInstance() {
        return INSTANCE;
    }

    /** Points the trade services at the configured host, as "host/" followed by a business type. */
    public TradeSdkManager init(ITradeSdkConfig config) {
        if (config != null && config.getTradeUri() != null) {
            String uri = config.getTradeUri();
            TradeConfig.TRADE_BASE_URL = uri.endsWith("/") ? uri : uri + "/";
        }
        return this;
    }

    public ITradeService getTradeService() {
        return TradeService.getInstance();
    }

    public IQueryService getQueryService() {
        return QueryService.getInstance();
    }
}
