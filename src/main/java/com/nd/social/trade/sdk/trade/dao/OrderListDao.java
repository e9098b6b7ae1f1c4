/*
 * Fetches one page of the current user's orders from the trade service. It builds a URL template
 * whose ${name} placeholders are paired with same-named entries in a query map that RestDao.get
 * receives along with it. Offset and limit are always sent. Filter and ordering are added only
 * when the request supplies them, and those two values are URL-encoded first.
 */
package com.nd.social.trade.sdk.trade.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeConfig;
import com.nd.social.trade.sdk.trade.bean.OrderInfoList;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;
import com.nd.social.trade.sdk.trade.bean.request.OrderListRequestParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表查询dao
 */

public class OrderListDao extends RestDao<String> {

    @Override
    protected String getResourceUri() {
        return TradeConfig.TRADE_BASE_URL;
    }

    /**
     * Base URL followed directly by the bizType, with no separator added; a new builder is made on
     * each call.
     */
    private StringBuilder getResourceUri(TradeConfigParam configParam) {
        StringBuilder resourceUriSb = new StringBuilder(getResourceUri());
        resourceUriSb.append(configParam.getBizType());
        return resourceUriSb;
    }

    /**
     * 分页获取当前用户的订单列表
     *
     * @param requestParam
     * @return 订单列表数据
     * @throws DaoException
     */
    public OrderInfoList getMyOrderList(TradeConfigParam configParam, OrderListRequestParam requestParam) throws DaoException {

        StringBuilder resourceUriSb = getResourceUri(configParam);

        // Counting is switched off with $count=false, so only the page itself is asked for; offset
        // and limit are placeholders filled from queryParams.
        String url = resourceUriSb.toString() + "/orders/my?$count=false&$offset=${offset}&$limit=${limit}";

        Map<String, Object> queryParams = new HashMap<String, Object>();

        // Offset and limit go in unencoded, exactly as the request holds them.
        queryParams.put("offset", requestParam.getOffset());
        queryParams.put("limit", requestParam.getLimit());
        String filter = requestParam.getFilter();
        String order = requestParam.getOrder();

        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves $filter
        // out of the URL entirely.
        if (!TextUtils.isEmpty(requestParam.getFilter())) {
            url += "&$filter=${filter}";
            // Encoded before substitution, so a filter such as a b becomes a%20b in the query
            // string.
            queryParams.put("filter", Uri.encode(filter));
        }
        if (!TextUtils.isEmpty(requestParam.getOrder())) {
            // The placeholder and its map key are both named orderby, without the $ that the query
            // parameter carries.
            url += "&$orderby=${orderby}";
            queryParams.put("orderby", Uri.encode(order));
        }

        return get(url, queryParams, OrderInfoList.class);
    }
}
