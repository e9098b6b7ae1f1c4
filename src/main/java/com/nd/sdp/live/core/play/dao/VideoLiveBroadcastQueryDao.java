package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The broadcast of a bid (GET /guest/broadcasts/{bid}), then its play parameters.
 */
public class VideoLiveBroadcastQueryDao extends IVideoLiveBroadcastDao<VideoLiveBroadcast> {
    private final String bid;

    public VideoLiveBroadcastQueryDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/broadcasts/" + bid;
    }

    @Override
    protected VideoLiveBroadcast requestBroadcastBySynchronization() throws DaoException {
        return get();
    }
}
