// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: hands a player's
// gestures to the player of that application id; a tap toggles playing and pausing.
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.VideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class NotificationService {
    private static final Map<String, VideoPlayer> PLAYERS = new HashMap<>();
    private final VideoPlayer player;

    private NotificationService(VideoPlayer player) {
        this.player = player;
    }

    public static void register(String appId, VideoPlayer player) {
        PLAYERS.put(appId, player);
    }

    public static NotificationService get(String appId) {
        return new NotificationService(PLAYERS.get(appId));
    }

    /** A single tap on the picture: plays a paused video, pauses a playing one; false without a player. */
    public boolean onGestureSingleTab(MotionEvent event) {
        if (player == null || player.getVideoView() == null) {
            return false;
        }
        if (player.getVideoView().isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        return true;
    }
}
