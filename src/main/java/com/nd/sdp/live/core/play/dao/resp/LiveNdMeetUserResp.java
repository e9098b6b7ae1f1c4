package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user as the meeting link (connecting with the anchor) shows him: his id and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveNdMeetUserResp {
    public String uid;
    public String name;
}
