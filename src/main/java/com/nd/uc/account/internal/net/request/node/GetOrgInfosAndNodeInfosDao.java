package com.nd.uc.account.internal.net.request.node;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads nodes of an institution by their ids; the answer mixes organisations (is_org 1) and nodes (is_org 0) and is given as the JSON text.
 */
class GetOrgInfosAndNodeInfosDao extends CacheDao<String> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    String get(long instId, List<Long> nodeIds, boolean forceNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        Map<String, Object> body = new HashMap<>();
        body.put("node_ids", nodeIds);
        return post(getResourceUri(), body, params, String.class);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/institutions/${inst_id}/nodes/actions/query";
    }
}
