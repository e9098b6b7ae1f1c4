/*
 * Reads the members of one activity from /activities/${act_id}/users. queryActMember pages through
 * members whose status matches the given set. countActApplyMember asks only for the total of
 * members with status 2. Both share the path template and the Result type.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActMemberDao extends BasicRestDao<ActMemberDao.Result> {
    /**
     * The count flag is always false here, so the caller should rely on items rather than count.
     */
    public Result queryActMember(String bizContext, int offset, int limit, String actId, String status) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        params.put("act_id", actId);
        // The filter is built as "status in " followed by the status text. For example, status "2"
        // gives "status in 2", the same filter countActApplyMember uses.
        params.put("filter", "status in " + status);

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * Requests offset 0, limit 1 and count true. The total arrives in Result.count, and at most
     * one item comes back.
     */
    public Result countActApplyMember(String bizContext, String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("limit", 1);
        params.put("count", true);
        params.put("act_id", actId);
        params.put("filter", "status in 2");

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${act_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}&$filter=${filter}";
    }

    /**
     * Response shape: the "count" total and the "items" list of members.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;

        @JsonProperty("items")
        private List<ActivityMember> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ActivityMember> getItems() {
            return items;
        }

        public void setItems(List<ActivityMember> items) {
            this.items = items;
        }
    }
}
