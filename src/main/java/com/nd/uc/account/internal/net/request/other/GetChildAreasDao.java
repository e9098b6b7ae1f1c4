package com.nd.uc.account.internal.net.request.other;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.other.ResponseAreaList;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a page of the areas under an area; cached for a day.
 */
public class GetChildAreasDao extends CacheDao<ResponseAreaList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    public ResponseAreaList get(String parentId, int offset, int limit) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("offset", offset);
        params.put("limit", limit);
        return get(getDefaultDetailDataLayer(), params, false);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/areas/${parent_id}/children?$offset=${offset}&$limit=${limit}";
    }
}
