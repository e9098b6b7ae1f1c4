package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.resp.LiveNdMeetUserResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * A user as the meeting link shows him (GET /api/users/{uid}).
 */
public class LiveNdMeetUserDao extends BaseDao<LiveNdMeetUserResp> {
    private final String uid;

    public LiveNdMeetUserDao(String uid) {
        this.uid = uid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveSecondServerHost() + "/api/users/" + uid;
    }

    public Observable<LiveNdMeetUserResp> getUserInfo() {
        return getObservable();
    }
}
