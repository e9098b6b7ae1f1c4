/*
 * Declares session and token lookups, both implemented by SessionHttpServiceImpl and both able to
 * throw DaoException.
 */
package com.nd.erp.projectpool.sdk.service;

import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public interface ISessionHttpService {

    //获取token信息
    public TokenInfo getToken(String md5Code) throws DaoException;

    //获取会话信息
    public SessionBean getSession() throws DaoException;
}
