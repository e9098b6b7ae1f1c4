package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;

/**
 * The page that holds a live player: told when the broadcast has loaded and of the background debug timer.
 */
public interface ILiveMsgCallback {
    void liveLoadComplete(LivePlayMsg livePlayMsg);

    void onLiveDebugStart();

    void onLiveDebugProcess(long remainMillis);

    LivePlayMsg getLivePlayMsg();

    int getChatRoomMemberNum();
}
