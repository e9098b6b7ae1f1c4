package com.nd.sdp.live.core.config.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A kind of reward (gift) that viewers may give: its type, whether the organisation has it on, and its place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reward {
    public String type;
    public boolean open;
    public int sort;

    public String getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
