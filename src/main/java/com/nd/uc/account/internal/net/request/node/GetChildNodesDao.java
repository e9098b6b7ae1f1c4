package com.nd.uc.account.internal.net.request.node;

import android.text.TextUtils;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeListWithCount;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a page of the nodes under a node, optionally filtered by tags and with their total.
 */
class GetChildNodesDao extends CacheDao<ResponseNodeListWithCount> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    ResponseNodeListWithCount get(long orgId, long nodeId, int offset, int limit, boolean withTag, boolean withExt, String tags, boolean count, boolean forceNet, boolean useDegrade) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("with_tag", String.valueOf(withTag));
        params.put("with_ext", String.valueOf(withExt));
        if (!TextUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        params.put("count", String.valueOf(count));
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/${org_id}/nodes/${node_id}/nodes?$offset=${offset}&$limit=${limit}&with_tag=${with_tag}&with_ext=${with_ext}&tags=${tags}&$count=${count}";
    }
}
