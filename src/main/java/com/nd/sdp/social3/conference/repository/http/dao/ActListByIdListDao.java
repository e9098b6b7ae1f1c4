package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches several activities in one request; the ids are joined by commas into ${id_list}.
 */
public class ActListByIdListDao extends BasicRestDao<ActListByIdListDao.Result> {

    public Result query(String bizContext, List<String> actIds) throws DaoException {
        StringBuilder ids = new StringBuilder();
        if (actIds != null) {
            for (String id : actIds) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(id);
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id_list", ids.toString());
        return get(getResourceUri(), params, Result.class, getOptions(bizContext));
    }

    @Override
    protected String getPath() {
        return ActURI.ACTIVITY_QUERY_ACT_LIST_BY_ID;
    }

    public static class Result {
        @JsonProperty("items")
        private List<ActivityEntity> items;

        public List<ActivityEntity> getItems() {
            return items;
        }

        public void setItems(List<ActivityEntity> items) {
            this.items = items;
        }
    }
}
