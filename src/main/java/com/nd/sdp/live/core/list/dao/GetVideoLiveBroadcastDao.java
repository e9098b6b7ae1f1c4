package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import rx.Observable;

/**
 * The broadcast of a bid with its play parameters, as the player's lookup from the list gives it.
 */
public class GetVideoLiveBroadcastDao {
    private final String bid;

    public GetVideoLiveBroadcastDao(String bid) {
        this.bid = bid;
    }

    @SuppressWarnings("unchecked")
    public Observable<VideoLiveBroadcast> get() {
        return ((IVideoLiveBroadcastDao<VideoLiveBroadcast>) IVideoLiveBroadcastDao.newInstance(
                IVideoLiveBroadcastDao.START_FROM_LIST, bid)).getObservable();
    }
}
