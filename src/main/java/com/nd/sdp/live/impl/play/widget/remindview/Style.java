package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * The states that a player's remind layer shows over the video.
 */
public enum Style {
    NONE,
    LIVE_PRE,
    LIVE_LOADING,
    LIVE_LOADING_IN_ZHUBO,
    PLAY,
    LIVE_PAUSE,
    LIVE_CLOSED,
    LOAD_FAIL,
    PLAY_FAIL,
    NET_IS_MOBILE,
    NO_NETWORK,
    SWITCH_LINE,
    SWITCH_VIDEO,
    LOADING,
    PAUSE,
    FINISH,
    REPLAY_PAUSE,
    REPLAY_CLOSED
}
