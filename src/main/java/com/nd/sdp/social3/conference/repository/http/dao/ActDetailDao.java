/*
 * Fetches one activity by id through the inherited get. The "id" parameter matches the ${id}
 * placeholder of the path, and the result comes back as ActivityEntity.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 活动详情
 */
public class ActDetailDao extends BasicRestDao<ActivityEntity> {

    public ActivityEntity get(String bizContext, String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", actId);

        // Options are null when bizContext is blank.
        return super.get(params, getOptions(bizContext));
    }

    @Override
    protected String getPath() {
        return "/activities/${id}";
    }
}
