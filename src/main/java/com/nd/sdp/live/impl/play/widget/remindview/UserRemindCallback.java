package com.nd.sdp.live.impl.play.widget.remindview;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * The player page as the player's remind layer tells it of the broadcast and of the remind shown before it begins.
 */
public interface UserRemindCallback {
    void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast);

    void onShowUserRemindPre(boolean isOnShow, VideoLiveBroadcast videoLiveBroadcast, String msg);
}
