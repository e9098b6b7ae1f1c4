package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Takes a viewer's seat in a broadcast (POST /api/broadcasts/{bid}/actions/seat_in), with the password or the
 * invitation code that the broadcast's login type asks for.
 */
public class LiveSeatInDao extends BaseDao<LiveSeatResp> {
    private String bid;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveSecondServerHost() + "/api/broadcasts/" + bid + "/actions/seat_in";
    }

    public Observable<LiveSeatResp> getObservable(final String bid, final long loginType, final String password,
                                                  final Boolean needInviteCode) {
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<LiveSeatResp>() {
            @Override
            public void call(Subscriber<? super LiveSeatResp> subscriber) {
                Map<String, Object> body = new HashMap<>();
                body.put("login_type", loginType);
                if (password != null) {
                    body.put(loginType == 2 ? "invite_code" : "password", password);
                }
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
