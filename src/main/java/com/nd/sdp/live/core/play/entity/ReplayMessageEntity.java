package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The chat messages of a recorded broadcast, a page of them, each shown at its time in the replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageEntity {
    private List<ReplayMessageItems> items;

    public List<ReplayMessageItems> getItems() {
        return items;
    }

    public void setItems(List<ReplayMessageItems> items) {
        this.items = items;
    }
}
