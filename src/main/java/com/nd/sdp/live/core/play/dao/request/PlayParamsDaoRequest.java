package com.nd.sdp.live.core.play.dao.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a watch request of a broadcast: how it is watched, the seat that watches and whether
 * the request switches that seat's play.
 */
public class PlayParamsDaoRequest {
    @JsonProperty("watch_type")
    private int watchType;
    @JsonProperty("seat_hid")
    private String seatHid;
    @JsonProperty("if_switch")
    private int ifSwitch;

    public PlayParamsDaoRequest(int watchType, String seatHid) {
        this.watchType = watchType;
        this.seatHid = seatHid;
    }

    public void setIfSwitch(int ifSwitch) {
        this.ifSwitch = ifSwitch;
    }
}
