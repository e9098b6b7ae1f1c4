package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The broadcast that the live server recommends (GET /api/broadcasts/actions/recommend), then its play parameters.
 */
public class VideoLiveBroadcastRecommendDao extends IVideoLiveBroadcastDao<VideoLiveBroadcast> {
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/actions/recommend";
    }

    @Override
    protected VideoLiveBroadcast requestBroadcastBySynchronization() throws DaoException {
        return get();
    }
}
