package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The live server's answer to the user's login (POST /api/login): the broadcast token and the server's time (ms).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResp {
    public String token;
    public long server_time;
}
