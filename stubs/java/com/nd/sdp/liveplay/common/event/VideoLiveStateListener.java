// Stand-in for the live player SDK (com.nd.sdp.liveplay): told of a player's states.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveStateListener<T> {
    void onLivePrepared(T player);

    void onLiveStartPlay(T player);

    void onLiveStopPlay(T player);

    void onLiveCompleted(T player);

    void onLiveLoading(T player);

    void onLiveStateChange(T player, int what, String extra);

    void onSeekCompleted();
}
