/*
 * Fetches the page of users under one organization node through the cached DAO base. get fills a
 * parameter map whose keys match the placeholders in the URL template from getDefaultDetailDefine,
 * then hands the map and forceNet to the inherited cached get. getEncrypt supplies the shared
 * field list from Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseUserListWithCount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取组织节点下的用户list
 */
class GetUserInfosWithinNodeDao extends CacheDao<ResponseUserListWithCount> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The query names $offset, $limit and $count begin with a literal dollar sign, while only
        // the ${...} parts are placeholders.
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/users" +
                        "?" +
                        "with_ext=${with_ext}" +  // 是否需要扩展信息
                        "&with_tag=${with_tag}" +   // 是否需要tag信息
                        "&tags=${tags}" +   //  tag信息
                        "&$offset=${offset}" +   // 分页offset
                        "&$limit=${limit}" +  //   分页limit
                        "&$count=${count}" +  //   是否需要总条数
                        "&session_id=${session_id}")
                .withExpire(86400);
    }

    /**
     * withTag comes before withExt here, and callers must pass them in this order because both are
     * plain booleans and a swap would still compile.
     */
    ResponseUserListWithCount get(long orgId, long nodeId, int offset, int limit, String tags, boolean withTag, boolean
            withExt, boolean count, boolean forceNet, String sessionId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("tags", tags);
        // The booleans are stored as the strings "true" or "false" for the template, while ids and
        // paging values stay numeric.
        params.put("with_tag", String.valueOf(withTag));
        params.put("count", String.valueOf(count));
        params.put("with_ext", String.valueOf(withExt));
        // sessionId is stored even when it is null, which NodeApi passes when there is no current
        // session.
        params.put("session_id", sessionId);

        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }
}
