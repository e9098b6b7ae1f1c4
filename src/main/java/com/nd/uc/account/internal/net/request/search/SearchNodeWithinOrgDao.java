package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches the nodes of an organisation.
 */
class SearchNodeWithinOrgDao extends CacheDao<ResponseNodeList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    ResponseNodeList get(long orgId, long nodeId, String keyword, boolean withExt, boolean forceNet, boolean usePost) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("with_ext", String.valueOf(withExt));
        if (usePost) {
            Map<String, Object> body = new HashMap<>();

            return post(getResourceUri(), body, params, ResponseNodeList.class);
        }
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/${org_id}/nodes/actions/search?node_id=${node_id}&keyword=${keyword}&with_ext=${with_ext}";
    }
}
