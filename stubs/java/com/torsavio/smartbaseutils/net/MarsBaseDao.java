// Stand-in for the maker's base-utils network DAO (com.torsavio.smartbaseutils.net), which no registry serves: a REST
// DAO of a response type T that sends a request body of type B, at once (post) or as an Rx Observable (getObservable).
package com.torsavio.smartbaseutils.net;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.Subscriber;

public abstract class MarsBaseDao<T, B> extends RestDao<T> {

    /** Does the DAO's request with a body. */
    protected abstract T doNet(B body) throws DaoException;

    /** POSTs the body to the DAO's resource and reads the answer as T. */
    @SuppressWarnings("unchecked")
    public T post(B body) throws DaoException {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return post(getResourceUri(), body, null, type);
    }

    /** The request as an Observable that does it when subscribed. */
    public Observable<T> getObservable(final B body) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(doNet(body));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
