package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * A replay by its id: its name, length and the address of its recording (GET /api/replays/{id}).
 */
public class GetReplayDao extends BaseDao<ReplayEntity> {
    private String replayId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/replays/" + replayId;
    }

    public Observable<ReplayEntity> get(String replayId) {
        this.replayId = replayId;
        return getObservable();
    }
}
