/*
 * Cancels an activity by sending DELETE to /activities/${id}/actions/cancel. The response is
 * returned, parsed as ActivityEntity.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消活动
 */
public class CancelConferenceDao extends BasicRestDao<ActivityEntity> {
    public ActivityEntity cancelConference(String bizContext, String actId) throws DaoException {
        Map<String, Object> urlParamVal = new HashMap<>();
        // The "id" key fills the ${id} placeholder, so it must match the name in getPath.
        urlParamVal.put("id", actId);

        Map<String, Object> options = getOptions(bizContext);
        return delete(getResourceUri(), urlParamVal, ActivityEntity.class, options);
    }


    @Override
    protected String getPath() {
        return "/activities/${id}/actions/cancel";
    }
}
