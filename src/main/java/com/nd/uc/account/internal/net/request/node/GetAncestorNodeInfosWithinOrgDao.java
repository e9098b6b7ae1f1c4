package com.nd.uc.account.internal.net.request.node;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the nodes above a node.
 */
class GetAncestorNodeInfosWithinOrgDao extends CacheDao<ResponseNodeList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    ResponseNodeList get(long orgId, long nodeId, boolean withTag, boolean forceNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        params.put("with_tag", String.valueOf(withTag));
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/${org_id}/nodes/${node_id}/ancestors?with_tag=${with_tag}";
    }
}
