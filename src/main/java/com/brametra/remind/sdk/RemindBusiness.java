/*
 * Wraps each blocking call of the reminder HTTP service in a cold RxJava Observable. The request
 * runs when a subscriber subscribes, on that subscriber's thread, and emits one result and then
 * completes. A DaoException is printed and passed to onError. The service is fetched from the
 * RemindServiceFactory singleton on each call, so all three operations share one service object.
 */
package com.brametra.remind.sdk;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;
import com.brametra.remind.sdk.http.IRemindHttpService;
import com.brametra.remind.sdk.http.RemindServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

public class RemindBusiness implements IRemindBusiness {

    /**
     * Looked up on every call rather than cached here; the factory creates its service once on
     * first use and then returns the same object.
     */
    private IRemindHttpService getHttpService() {
        return RemindServiceFactory.getInstance().getmTaskHttpService();
    }

    @Override
    public Observable<Remind> getRemindList() {
        return Observable.create(new Observable.OnSubscribe<Remind>() {

            @Override
            public void call(Subscriber<? super Remind> subscriber) {
                // Each new subscription repeats the request; on success exactly one onNext comes
                // before onCompleted.
                try {
                    subscriber.onNext(getHttpService().getRemindSubs());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ModifyRemindResp> modifySetting(final RemindDetailBean modifyRemindReq) {
        return Observable.create(new Observable.OnSubscribe<ModifyRemindResp>() {
            @Override
            public void call(Subscriber<? super ModifyRemindResp> subscriber) {
                try {
                    subscriber.onNext(getHttpService().modifyRemind(modifyRemindReq));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<RemindConfigResp> getPushConfig(final String code) {
        return Observable.create(new Observable.OnSubscribe<RemindConfigResp>() {

            @Override
            public void call(Subscriber<? super RemindConfigResp> subscriber) {
                try {
                    subscriber.onNext(getHttpService().getPushConfig(code));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
