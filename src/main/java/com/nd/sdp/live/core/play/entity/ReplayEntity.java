package com.nd.sdp.live.core.play.entity;

/**
 * A recorded broadcast (replay) that a page plays.
 */
public class ReplayEntity {
}
