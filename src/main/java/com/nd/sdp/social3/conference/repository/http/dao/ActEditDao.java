/*
 * Updates an activity by sending the whole ActivityEntity with PUT to /activities/${id}. The
 * server's response is returned, parsed as ActivityEntity.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑活动
 */
public class ActEditDao extends BasicRestDao<ActivityEntity> {

    public ActivityEntity update(String bizContext, String actId, ActivityEntity targetAct) throws DaoException {
        Map<String, Object> pathParams = new HashMap<>();
        // The "id" key must match the ${id} placeholder in getPath, or the activity id never
        // reaches the URL.
        pathParams.put("id", actId);

        Map<String, Object> options = getOptions(bizContext); //设置上下文参数
        return put(getResourceUri(), targetAct, pathParams, ActivityEntity.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${id}";
    }
}
