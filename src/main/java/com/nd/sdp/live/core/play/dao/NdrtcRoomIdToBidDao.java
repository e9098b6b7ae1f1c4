package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import rx.Observable;

/**
 * The broadcast (and so its bid) of a conference room id: the live server's lookup by room.
 */
public class NdrtcRoomIdToBidDao {
    private final String roomId;

    public NdrtcRoomIdToBidDao(String roomId) {
        this.roomId = roomId;
    }

    public Observable<VideoLiveBroadcast> getLiveBidObservable() {
        return new LiveNdBroadcastDao(roomId).getObservable();
    }
}
