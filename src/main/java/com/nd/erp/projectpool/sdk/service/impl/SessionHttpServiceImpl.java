/*
 * Implements ISessionHttpService by creating a fresh DAO on every call, SessionDao for the session
 * and TokenDao for the token, and returning its result unchanged; DaoException from the DAO passes
 * straight to the caller.
 */
package com.nd.erp.projectpool.sdk.service.impl;

import com.nd.erp.projectpool.sdk.dao.SessionDao;
import com.nd.erp.projectpool.sdk.dao.TokenDao;
import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.erp.projectpool.sdk.service.ISessionHttpService;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionHttpServiceImpl implements ISessionHttpService {

    @Override
    public SessionBean getSession() throws DaoException {

        SessionDao dao = new SessionDao();
        return dao.getSession();
    }

    @Override
    public TokenInfo getToken(String md5Code) throws DaoException {
        TokenDao dao = new TokenDao();

        return dao.getToken(md5Code);
    }

}
