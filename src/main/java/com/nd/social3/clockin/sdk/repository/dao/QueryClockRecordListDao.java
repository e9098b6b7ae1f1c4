/*
 * Queries one page of clock-in records for an id and returns the records together with a count.
 * Paging, an optional status filter, an optional keyword filter and the count flag all go into one
 * parameter map. Each key in that map matches a placeholder in the path template.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryClockRecordListDao extends BasicRestDao<QueryClockRecordListDao.Result> {
    /**
     * Offset and limit are passed through unchanged, and needCount is sent as the count parameter.
     * Status and keyword are added only when they are non-empty, so a blank filter puts no entry
     * in the map. For example, status "" and keyword "abc" give the keys id, offset, limit, count
     * and keyword.
     */
    public Result query(String bizContextId, String id, int offset, int limit, String keyword,
                        String status, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        // Each ${...} name here must stay equal to a key put into params in query. Renaming one on
        // only one side breaks the match.
        return "/clock/user/record/items/${id}?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&keyword=${keyword}";
    }

    /**
     * Jackson maps the response onto this class: the count field is filled from "count" and the
     * record list from "items".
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
