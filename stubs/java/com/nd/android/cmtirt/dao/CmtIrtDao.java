// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: its
// requests to the interaction server (${CmtIrtUrl}), with the caller's organisation and business context.
package com.nd.android.cmtirt.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class CmtIrtDao extends RestDao<Object> {
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}";
    }

    /** The address of a path with the organisation (when given) in its query. */
    public static String url(String path, long orgId, long vOrgId) {
        StringBuilder sb = new StringBuilder("${CmtIrtUrl}").append(path);
        if (orgId > 0 && vOrgId > 0) {
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append("orgId=").append(orgId).append("&vorgId=").append(vOrgId);
        }
        return sb.toString();
    }

    private static Map<String, Object> options(String bizContextId) {
        if (bizContextId == null || bizContextId.isEmpty()) {
            return null;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_biz_context", bizContextId);
        return options;
    }

    public <R> R get(String url, Class<R> type, String bizContextId) throws DaoException {
        return get(url, null, type, options(bizContextId));
    }

    public <R> R get(String url, TypeReference<R> type) throws DaoException {
        return get(url, null, type);
    }

    public <R> R post(String url, Object body, Class<R> type, String bizContextId) throws DaoException {
        return post(url, body, null, type, options(bizContextId));
    }

    public <R> R post(String url, Object body, TypeReference<R> type) throws DaoException {
        return post(url, body, null, type);
    }

    public <R> R update(String url, Object body, Class<R> type) throws DaoException {
        return put(url, body, (Map<String, Object>) null, type);
    }

    public <R> R delete(String url, Class<R> type, String bizContextId) throws DaoException {
        return delete(url, null, type, options(bizContextId));
    }
}
