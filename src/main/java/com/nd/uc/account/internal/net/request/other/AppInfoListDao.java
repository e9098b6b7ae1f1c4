package com.nd.uc.account.internal.net.request.other;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.AppInfoInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the apps that a user may use; cached for a day unless force_net.
 */
public class AppInfoListDao extends CacheDao<AppInfoListDao.ResponseAppInfoList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    public List<AppInfoInternal> get(long uid, Map<String, Object> otherParams) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        ResponseAppInfoList response = get(getDefaultDetailDataLayer(), params,
                ParamUtil.getBoolean(otherParams, "force_net", false));
        return response == null || response.getItems() == null ? Collections.<AppInfoInternal>emptyList() : response.getItems();
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/users/${user_id}/apps";
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseAppInfoList extends BaseListResponse<AppInfoInternal> {
        @JsonProperty("items")
        private List<AppInfoInternal> mItems;

        @Override
        public List<AppInfoInternal> getItems() {
            return mItems;
        }
    }
}
