/*
 * Lists, page by page, the activities the current user has applied to, limited by scopes. An
 * optional status filter can be added. The count is never requested, so only items matter.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActMyAppliedDao extends BasicRestDao<ActMyAppliedDao.Result> {

    public Result query(String bizContext, int offset, int limit, int status, String scopes) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        params.put("scopes", scopes);

        // -2 means no status filter. The status key is then left out of params, so ${status} gets
        // no value.
        if (status != -2) {
            params.put("status", status);
        }

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/actions/apply?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&scopes=${scopes}";
    }

    /**
     * Public fields are filled straight from "count" and "items". Only items has a getter.
     */
    public static class Result {
        @JsonProperty("count")
        public int count;
        @JsonProperty("items")
        public List<ActivityEntity> items;

        public List<ActivityEntity> getItems() {
            return items;
        }
    }
}
