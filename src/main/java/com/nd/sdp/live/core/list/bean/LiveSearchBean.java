package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * A work of an anchor that the user follows: a broadcast (type 1) or a replay (type 2).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSearchBean {
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;

    public int type;
    public VideoLiveBroadcast broadcast;
    public ReplayEntity replay;
}
