/*
 * Pages through the activity list. The two query overloads differ only in how the scope is given:
 * as a scope_type and scope_id pair, or as one scopes string. Each overload also appends extra
 * filters built by ActParamsUtil after the resource URI. The response maps to Result, which holds
 * a count and the page of items.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.utils.ActParamsUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 活动列表
 */
public class ActListDao extends BasicRestDao<ActListDao.Result> {

    public Result query(String bizContext, int offset, int limit, boolean isCount, Map<String, String> filters, String scopeType, String scopeId)
            throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", isCount);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);

        Map<String, Object> options = getOptions(bizContext);

        // The filter text is appended after the full path, which already carries its query string.
        return get(getResourceUri() + ActParamsUtil.initActFilterParams(filters), params, Result.class, options);
    }

    /**
     * Same as the overload above, but the scope is sent as the single scopes value. scope_type and
     * scope_id are left out of the map.
     */
    public Result query(String bizContext, int offset, int limit, boolean isCount, Map<String, String> filters, String scopes)
            throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", isCount);
        params.put("scopes", scopes);

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri() + ActParamsUtil.initActFilterParams(filters), params, Result.class, options);
    }


    @Override
    protected String getPath() {
        // Holds placeholders for both overloads. Each call fills only the keys it puts into
        // params.
        return "/activities?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    }

    /**
     * Response shape: the "count" total and the "items" list of activities.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;

        @JsonProperty("items")
        private List<ActivityEntity> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ActivityEntity> getItems() {
            return items;
        }

        public void setItems(List<ActivityEntity> items) {
            this.items = items;
        }
    }
}
