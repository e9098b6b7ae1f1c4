/*
 * Fetches a page of published draft notes for a scope. query fills every placeholder of the
 * getPath template from a params map and issues a GET. It returns the decoded Result, which holds
 * the items and a count.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取我发布的动态列表
 */
public class QueryNoteDao extends BasicRestDao<QueryNoteDao.Result> {

    public Result query(String ext, int offset, int limit, boolean count, String scopeType,
                     String scopeId, String scopes) throws DaoException {
        // Keys must match the ${...} names in the template: offset, limit, count, scope_type,
        // scope_id and scopes.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // Here the caller chooses the count flag, while MyPublishDao always sends false.
        params.put("count", count);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        params.put("scopes", scopes);
        Map<String, Object> options = getOptions(ext);
        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/drafts/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    }


    /**
     * JSON response holder for the count and items fields; if the response omits them, count stays
     * 0 and items stays null.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<Note> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Note> getItems() {
            return items;
        }

        public void setItems(List<Note> items) {
            this.items = items;
        }
    }
}
