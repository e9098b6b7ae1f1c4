package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * The chat messages kept with a replay, a page at a time (GET /api/replays/{id}/messages?$offset=&$limit=).
 */
public class ReplayChatHistroyDao extends BaseDao<ReplayMessageEntity> {
    private String replayId;
    private int offset;
    private int limit;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/replays/" + replayId + "/messages?$offset=" + offset + "&$limit=" + limit;
    }

    public Observable<ReplayMessageEntity> getObservable(String replayId, int offset, int limit) {
        this.replayId = replayId;
        this.offset = offset;
        this.limit = limit;
        return getObservable();
    }
}
