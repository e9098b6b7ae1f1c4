/*
 * Fetches the current session with a GET on host + "v0.2/" + "cs/sessions" and maps the reply to
 * SessionBean, passing no query parameters.
 */
package com.nd.erp.projectpool.sdk.dao;

import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionDao extends BaseHttpDao<SessionBean> {

    public SessionBean getSession() throws DaoException {

        String url = new StringBuilder(getResourceUri()).append(version).append("cs/sessions").toString();

        SessionBean sessionBean = this.get(url, null, SessionBean.class);

        return sessionBean;

    }
}
