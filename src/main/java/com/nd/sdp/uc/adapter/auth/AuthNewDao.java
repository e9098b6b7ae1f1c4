/*
 * Factory that returns a new AuthUserDao for each user DAO request, ignoring isCoverCache, and
 * throws the shared unsupported-operation exception for org node DAOs.
 */
package com.nd.sdp.uc.adapter.auth;

import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;

public class AuthNewDao implements UCDaoFactory.NewDao{
    @Override
    public UserDao newUserDao(boolean isCoverCache) {
        return new AuthUserDao();
    }

    @Override
    public OrgNodeDao newOrgNodeDao(boolean isCoverCache) {
        throw AuthUtil.newUnsupportedOperationException();
    }
}
