/*
 * Lists, page by page, the activity summaries that await the current user's approval, filtered by
 * audit status and scope. It reuses ActListDao.Result for the response shape.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class MyAuditDao extends BasicRestDao<ActListDao.Result> {

    public ActListDao.Result query(String bizContext, int offset, int limit, int status, String scopeType, String scopeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // Always false, so the count in the result is not relied on.
        params.put("count", false);
        // Fills ${status}, which is sent as summary_audit_status.
        params.put("status", status);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, ActListDao.Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/summaries/actions/require_approve?$offset=${offset}&$limit=${limit}&$count=${count}&summary_audit_status=${status}"
                + "&scope_type=${scope_type}&scope_id=${scope_id}";
    }
}
