package com.nd.uc.account.internal.net.request.person;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseAccountRelationList;
import com.nd.uc.account.internal.util.AuthUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a page of the accounts related to a personal account, as that account; cached for a day
 * unless forceNet.
 */
public class GetAccountRelationListDao extends CacheDao<ResponseAccountRelationList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    public ResponseAccountRelationList get(long accountId, int count, int startIndex, boolean forceNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("limit", count);
        params.put("offset", startIndex);
        return get(getDefaultDetailDataLayer(), params, forceNet, AuthUtil.getCacheDaoAuthenticationHeader("person"));
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/person_accounts/${account_id}/relations?$offset=${offset}&$limit=${limit}";
    }
}
