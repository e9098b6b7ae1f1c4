package com.nd.uc.account.internal.net.request.user;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseIdentityList;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the identities (roles) of a user.
 */
public class IdentityListDao extends CacheDao<ResponseIdentityList> {

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri())
                .withExpire(86400);
    }

    public ResponseIdentityList get(long userId, boolean forceNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/users/${user_id}/identities";
    }
}
