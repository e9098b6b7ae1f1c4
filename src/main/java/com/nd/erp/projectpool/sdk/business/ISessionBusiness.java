/*
 * Declares session retrieval and per-entry token retrieval, both delivered as Observables.
 */
package com.nd.erp.projectpool.sdk.business;

import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import rx.Observable;

public interface ISessionBusiness {

    Observable<SessionBean> getSession();

    Observable<TokenInfo> getToken(String mEntityId);
}
