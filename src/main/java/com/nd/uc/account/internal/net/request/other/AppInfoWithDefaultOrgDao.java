package com.nd.uc.account.internal.net.request.other;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.AppInfoWithDefaultOrgInternal;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an app and its default organisation; cached for a day unless force_net.
 */
public class AppInfoWithDefaultOrgDao extends CacheDao<AppInfoWithDefaultOrgInternal> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    public AppInfoWithDefaultOrgInternal get(String appId, Map<String, Object> otherParams) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        return get(getDefaultDetailDataLayer(), params, ParamUtil.getBoolean(otherParams, "force_net", false));
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/apps/${app_id}/default_org";
    }
}
