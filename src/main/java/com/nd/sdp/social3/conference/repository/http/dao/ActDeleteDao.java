/*
 * Deletes one activity by sending DELETE to /activities/{actId} with the business-context options.
 * The response body is discarded.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class ActDeleteDao extends BasicRestDao<Object> {
    public void deleteActivity(String bizContext, String actId) throws DaoException {
        Map<String, Object> options = getOptions(bizContext);
        // The id is concatenated straight onto the URI, so no path-parameter map is needed.
        delete(getResourceUri() + "/" + actId, null, Object.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities";
    }
}
