package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The live server's answer to a viewer's roll-call sign: the status that it kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveRollCallResp {
    public String status;
}
