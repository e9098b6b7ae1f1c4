/*
 * Lists, page by page, the activities copied to the current user, filtered by read state and
 * scope. The count is never requested, and the response maps to Result.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyToMeListDao extends BasicRestDao<CopyToMeListDao.Result> {

    public Result query(String bizContext, int offset, int limit, boolean isRead, String scopeType, String scopeId) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // Always false, so Result.count is not relied on here.
        params.put("count", false);
        // The boolean read state fills the ${read} placeholder.
        params.put("read", isRead);

        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/actions/copy_to_me?$offset=${offset}&$limit=${limit}&$count=${count}&read=${read}&scope_type=${scope_type}&scope_id=${scope_id}";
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
