package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * The segments of a replay (GET /api/replays/{id}/segments?$offset=).
 */
public class ReplySegmentListDao extends BaseDao<ReplaySegmentList> {
    private String replayId;
    private long offset;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/replays/" + replayId + "/segments?$offset=" + offset;
    }

    public Observable<ReplaySegmentList> getListData(String replayId, long offset) {
        this.replayId = replayId;
        this.offset = offset;
        return getObservable();
    }
}
