/*
 * Reports an activity as read by sending a bodyless PUT to the read action of the activity whose
 * id fills the path placeholder.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报已读
 */
public class ReadConferenceDao extends BasicRestDao<Object> {

    public void readConference(String ext, String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", actId);
        Map<String, Object> options = getOptions(ext);
        // No request body is sent, and the response is discarded.
        put(getResourceUri(), null, params, String.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/read";
    }
}
