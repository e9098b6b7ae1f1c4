/*
 * Lists the clock-ins the user launched, one page at a time. query fills a placeholder template
 * from its arguments and adds name, status and scope type only when they are non-empty. It returns
 * a Result holding the total count and the page of ClockIn items.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockInCreateListDao extends BasicRestDao<ClockInCreateListDao.Result>{

    @Override
    protected String getPath() {
        // Each ${key} is matched to a key in the params map passed to get. name, status and
        // scope_type get an entry only when their argument is non-empty.
        return "/clock/user/detail/launch?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
    }

    public Result query(String bizContext, int offset, int limit, String name, String status, String scopType, boolean queryTotal) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // queryTotal travels as count. Example: offset 20, limit 10, queryTotal true and an empty
        // name give offset=20, limit=10, count=true and no name entry.
        params.put("count", queryTotal);
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        // A null or zero-length scope type adds no entry; any other value, whitespace included, is
        // sent.
        if (scopType != null && scopType.length() > 0) {
            params.put("scope_type", scopType);
        }
        Map<String, Object> options = getOptions(bizContext);

        return super.get(getResourceUri(), params, Result.class, options);
    }

    /**
     * Response shape: count is the total and items is the page. count stays 0 when the reply
     * leaves it out.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<ClockIn> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ClockIn> getItems() {
            return items;
        }

        public void setItems(List<ClockIn> items) {
            this.items = items;
        }
    }
}
