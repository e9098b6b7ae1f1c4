package com.nd.sdp.live.host.core.alarm.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The live server's answer to a login: the broadcast token (its third '-' field is when it
 * expires, in ms) and the server's time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenEntity {
    public String token;
    public long server_time;
}
