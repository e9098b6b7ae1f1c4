/*
 * Reports that an activity was shared by sending a bodyless PUT to a URI built by hand from the
 * host manager's resource URI and the activity id.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 上报分享
 */
public class ShareReportDao extends BasicRestDao<String> {

    public void report(String ext, String actId) throws DaoException {
        Map<String, Object> options = getOptions(ext);
        StringBuilder sb = new StringBuilder(ComponentHostManager.getManager().getResourceUri());
        sb.append("/activities/").append(actId).append("/actions/share/report");
        // No path parameters are passed because the id is already concatenated into the URI.
        put(sb.toString(), null, null, String.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/send";
    }
}
