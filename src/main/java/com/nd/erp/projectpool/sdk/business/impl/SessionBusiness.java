/*
 * Implements session and token retrieval by wrapping blocking calls to the HTTP service in
 * Observables: each subscription makes one call, emits its single result and completes, or reports
 * a DaoException through onError.
 */
package com.nd.erp.projectpool.sdk.business.impl;

import com.nd.erp.projectpool.sdk.business.ISessionBusiness;
import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.erp.projectpool.sdk.service.ISessionHttpService;
import com.nd.erp.projectpool.sdk.service.TaskServiceFactory;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

public class SessionBusiness implements ISessionBusiness {

    /**
     * Looks up the session HTTP service from the factory on every call instead of caching it.
     */
    private ISessionHttpService getHttpService() {
        return TaskServiceFactory.getInstance().getSessionHttpService();
    }

    @Override
    public Observable<SessionBean> getSession() {
        // Observable.create defers the request until subscription, and each new subscriber
        // triggers a new request.
        return Observable.create(new Observable.OnSubscribe<SessionBean>() {
            @Override
            public void call(Subscriber<? super SessionBean> subscriber) {
                try {
                    SessionBean session = getHttpService().getSession();
                    subscriber.onNext(session);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        });
    }

    @Override
    public Observable<TokenInfo> getToken(final String dentryId) {
        return Observable.create(new Observable.OnSubscribe<TokenInfo>() {
            @Override
            public void call(Subscriber<? super TokenInfo> subscriber) {
                try {
                    TokenInfo tokenInfo = getHttpService().getToken(dentryId);
                    subscriber.onNext(tokenInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        });
    }
}
