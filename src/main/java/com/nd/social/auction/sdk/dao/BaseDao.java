/*
 * Shared base for DAOs that page through list endpoints; getList turns a BaseListRequest into a
 * query string plus a value map for get.
 */
package com.nd.social.auction.sdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.request.BaseListRequest;
import com.nd.social.auction.sdk.config.AuctionConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDao<T> extends RestDao<T> {


    /**
     * Count and offset are always sent. Limit is added only when above zero, and filter and
     * orderBy only when non-empty, URI-encoded. For url /x, limit 20, an empty filter and orderBy
     * "time desc", the query is
     * ?$count=${count}&$offset=${offset}&$limit=${limit}&$orderby=${orderby}, with orderby mapped
     * to time%20desc.
     */
    protected <R> R getList(String url, BaseListRequest request, Class<R> t) throws DaoException {
        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            sb.append("?");
        }
        sb.append(AuctionConfig.QUERY_OPTION_COUNT);
        sb.append(AuctionConfig.QUERY_OPTION_OFFSET);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, request.getOffset());
        map.put(AuctionConfig.QUERY_KEY_COUNT, request.isCount());

        if (request.getLimit() > 0) {
            sb.append(AuctionConfig.QUERY_OPTION_LIMIT);
            map.put(AuctionConfig.QUERY_KEY_LIMIT, request.getLimit());
        }

        if (!TextUtils.isEmpty(request.getFilter())) {
            sb.append(AuctionConfig.QUERY_OPTION_FILTER);
            map.put(AuctionConfig.QUERY_KEY_FILTER, Uri.encode(request.getFilter()));
        }

        if (!TextUtils.isEmpty(request.getOrderBy())) {
            sb.append(AuctionConfig.QUERY_OPTION_ORDERBY);
            map.put(AuctionConfig.QUERY_KEY_ORDERBY, Uri.encode(request.getOrderBy()));
        }
        return get(sb.toString(), map, t);
    }

}
