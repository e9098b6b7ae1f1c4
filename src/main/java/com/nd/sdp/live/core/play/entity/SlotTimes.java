package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A time slot of the organisation's broadcasts: its order (a broadcast's slot_time) and the hour that it starts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlotTimes {
    public long order;
    public long start;

    public long getOrder() {
        return order;
    }

    public long getStart() {
        return start;
    }
}
