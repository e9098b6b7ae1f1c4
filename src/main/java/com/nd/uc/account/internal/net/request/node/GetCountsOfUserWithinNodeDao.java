package com.nd.uc.account.internal.net.request.node;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithNodeIdList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the users of several nodes.
 */
class GetCountsOfUserWithinNodeDao extends CacheDao<ResponseCountWithNodeIdList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    ResponseCountWithNodeIdList get(long orgId, List<Long> nodeIds, boolean forceNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        Map<String, Object> body = new HashMap<>();
        body.put("node_ids", nodeIds);
        return post(getResourceUri(), body, params, ResponseCountWithNodeIdList.class);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/${org_id}/nodes/users/actions/count";
    }
}
