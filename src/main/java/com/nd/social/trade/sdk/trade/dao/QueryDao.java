/*
 * Posts a batch statistics query for one business type to /orders/batch/statistics under the trade
 * base URL. The argument string is sent unchanged as the request body, and the raw response body
 * is returned as a String.
 */
package com.nd.social.trade.sdk.trade.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeConfig;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

/**
 * Query统计相关Dao
 */

public class QueryDao extends RestDao<String> {

    @Override
    protected String getResourceUri() {
        return TradeConfig.TRADE_BASE_URL;
    }

    /**
     * Base URL plus bizType with no separator; a new builder is made on each call.
     */
    private StringBuilder getResourceUri(TradeConfigParam configParam) {
        StringBuilder resourceUriSb = new StringBuilder(getResourceUri());
        resourceUriSb.append(configParam.getBizType());
        return resourceUriSb;
    }

    /**
     * 批量获取统计信息
     *
     * @param argStr
     * @return
     * @throws DaoException
     */
    public String queryStatistics(TradeConfigParam configParam, String argStr) throws DaoException{

        StringBuilder resourceUriSb = getResourceUri(configParam);
        resourceUriSb.append("/orders/batch/statistics");
        // The response is read as a plain String, leaving any parsing to the caller.
        return post(resourceUriSb.toString(), argStr, null, String.class);
    }
}
