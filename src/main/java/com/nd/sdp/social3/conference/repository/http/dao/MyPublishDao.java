/*
 * Fetches a page of published activities and returns it as an ActListDao.Result, optionally
 * filtered by status and audit status. query fills the placeholders of the getPath template from a
 * params map. It then appends the optional filters to the resource URI before issuing a GET.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取发布列表
 */
public class MyPublishDao extends BasicRestDao<ActListDao.Result> {

    public ActListDao.Result query(String ext, int offset, int limit, int status, int auditStatus, String scopeType,
                                   String scopeId, String scopes) throws DaoException {
        // Each key matches a ${...} placeholder in the path template, and count is always sent as
        // false.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        params.put("scopes", scopes);

        // The path template already carries a query string, so the optional filters below are
        // appended with & rather than ?.
        StringBuilder stringBuilder = new StringBuilder(getResourceUri());
        // -2 表示不按状态过滤
        if (status != -2) {
            stringBuilder.append("&status=").append(status);
        }

        // Integer.MIN_VALUE 表示不按审核状态过滤
        if (auditStatus != Integer.MIN_VALUE) {
            stringBuilder.append("&audit_status=").append(auditStatus);
        }

        Map<String, Object> options = getOptions(ext);
        return get(stringBuilder.toString(), params, ActListDao.Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    }
}
