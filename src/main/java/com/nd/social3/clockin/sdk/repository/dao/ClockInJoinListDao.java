/*
 * Lists the clock-ins the user takes part in and returns a Result with the total count and a page
 * of ClockInRecord items. query fills offset, limit and count, plus scope_type when it is given,
 * into the template.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockInJoinListDao extends BasicRestDao<ClockInJoinListDao.Result>{

    @Override
    protected String getPath() {
        // The template also carries ${status} and ${name}, but query never puts those keys. How
        // they are substituted depends on the base DAO's handling of absent parameters.
        return "/clock/user/detail/partake?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
    }

    public Result query(String bizContext, int offset, int limit, String scope_type, boolean queryTotal) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // Example: offset 0, limit 20, queryTotal false and a null scope_type give exactly three
        // entries: offset, limit and count=false.
        params.put("count", queryTotal);
        if (scope_type != null && scope_type.length() > 0) {
            params.put("scope_type", scope_type);
        }
        Map<String, Object> options = getOptions(bizContext);

        return super.get(getResourceUri(), params, Result.class, options);
    }

    /**
     * Same shape as the created-list Result, but the items are ClockInRecord. count stays 0 when
     * the reply leaves it out.
     */
    public static class Result {

        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<ClockInRecord> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ClockInRecord> getItems() {
            return items;
        }

        public void setItems(List<ClockInRecord> items) {
            this.items = items;
        }
    }
}
