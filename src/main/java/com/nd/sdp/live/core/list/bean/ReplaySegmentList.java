package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

/**
 * The segments (chapters) of a replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegmentList {
    public List<ReplaySegment> items;
}
