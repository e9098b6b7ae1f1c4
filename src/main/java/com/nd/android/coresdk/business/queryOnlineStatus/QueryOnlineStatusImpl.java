/*
 * Builds a cold Observable that asks the core query service for one user's online status and then
 * waits for the matching answer on the shared result subject.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class QueryOnlineStatusImpl implements QueryOnlineStatus {

    @Override
    public Observable<UserOnlineInfo> getQueryOnlineStatusObservable(final String userId) {
        // On each subscription, the request is sent first and then a single null is emitted. That
        // null only triggers the switch to the result stream.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ArrayList<String> uids = new ArrayList<>();
                uids.add(userId);
                IMCore.instance.getQueryService().getUserOnlineInfo(uids);

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<UserOnlineInfo>>() {
            @Override
            public Observable<UserOnlineInfo> call(Void aVoid) {
                return QueryOnLineStatusPublishSubject.INSTANCE.getQueryObservable();
            }
        }).takeFirst(new Func1<UserOnlineInfo, Boolean>() {
            @Override
            public Boolean call(UserOnlineInfo userOnlineInfo) {
                String uid = userOnlineInfo == null ? null : userOnlineInfo.uid;
                return uid != null && uid.equals(userId);
            }
        });
    }
}
