package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the organisations of an institution; with usePost the path list and extension filters go in the body.
 */
class SearchOrgWithinInstDao extends CacheDao<ResponseOrgList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    ResponseOrgList get(long instId, String keyword, String orgCode, boolean withExt, boolean forceNet, String tagFilter, long nodeId, int offset, int limit, String orgPath, boolean usePost, List<String> pathList, List<Map<String, String>> extParamFilter, String roleCodeFilter, String nodePath, String sessionId, String token) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(orgCode)) {
            params.put("org_code", orgCode);
        }
        params.put("with_ext", String.valueOf(withExt));
        if (!TextUtils.isEmpty(tagFilter)) {
            params.put("tag_filter", tagFilter);
        }
        params.put("node_id", nodeId);
        params.put("offset", offset);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(orgPath)) {
            params.put("org_path", orgPath);
        }
        if (!TextUtils.isEmpty(roleCodeFilter)) {
            params.put("role_code_filter", roleCodeFilter);
        }
        if (!TextUtils.isEmpty(nodePath)) {
            params.put("node_path", nodePath);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("session_id", sessionId);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (usePost) {
            Map<String, Object> body = new HashMap<>();
            if (!CollectionUtils.isEmpty(pathList)) {
                body.put("path_list", pathList);
            }
            if (!CollectionUtils.isEmpty(extParamFilter)) {
                body.put("ext_filter", extParamFilter);
            }
            return post(getResourceUri(), body, params, ResponseOrgList.class);
        }
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/institutions/${inst_id}/organizations/actions/search?keyword=${keyword}&org_code=${org_code}&with_ext=${with_ext}&tag_filter=${tag_filter}&node_id=${node_id}&$offset=${offset}&$limit=${limit}&org_path=${org_path}&role_code_filter=${role_code_filter}&node_path=${node_path}&session_id=${session_id}&token=${token}";
    }
}
