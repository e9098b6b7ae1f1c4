package com.nd.sdp.live.core.play.entity;

/**
 * What the player tells its page when a broadcast has loaded.
 */
public class LivePlayMsg {
}
