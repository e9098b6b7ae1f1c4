package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The seat that the live server gives a viewer of a broadcast (its hid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSeatResp {
    private String hid;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
