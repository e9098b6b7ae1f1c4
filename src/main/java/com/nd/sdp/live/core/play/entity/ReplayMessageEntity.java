package com.nd.sdp.live.core.play.entity;

/**
 * A chat message of a recorded broadcast, shown at its time in the replay.
 */
public class ReplayMessageEntity {
}
