package com.nd.social.trade.sdk.trade.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public interface IQueryService {
    String queryStatistics(TradeConfigParam configParam, String argStr) throws DaoException;
}
