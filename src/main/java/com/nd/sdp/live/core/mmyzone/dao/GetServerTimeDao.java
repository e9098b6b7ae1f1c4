package com.nd.sdp.live.core.mmyzone.dao;

import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.Map;

import rx.Observable;

/**
 * GET /api/server_time of the live server.
 */
public class GetServerTimeDao extends BaseDao<GetServerTimeResp> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/server_time";
    }

    /** The player asks in this form; the server's time takes no query parameters, so they may be null. */
    public Observable<GetServerTimeResp> getObservable(Map<String, String> query) {
        return getObservable();
    }
}
