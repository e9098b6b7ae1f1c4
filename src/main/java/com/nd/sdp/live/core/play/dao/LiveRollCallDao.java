package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Answers a roll call of a broadcast (POST /api/broadcasts/{bid}/signs/{signid}): "1" signed, "0" missed.
 */
public class LiveRollCallDao extends BaseDao<LiveRollCallResp> {
    private String bid;
    private String signId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveSecondServerHost() + "/api/broadcasts/" + bid + "/signs/" + signId;
    }

    public Observable<LiveRollCallResp> getObservable(final String bid, final String sid, final String signId, final String status) {
        this.bid = bid;
        this.signId = signId;
        return Observable.create(new Observable.OnSubscribe<LiveRollCallResp>() {
            @Override
            public void call(Subscriber<? super LiveRollCallResp> subscriber) {
                Map<String, Object> body = new HashMap<>();
                body.put("sid", sid);
                body.put("status", status);
                try {
                    subscriber.onNext(post(body));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
