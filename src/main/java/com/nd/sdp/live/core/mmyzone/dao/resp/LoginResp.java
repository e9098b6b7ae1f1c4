package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;

/**
 * The live server's answer to the user's login (POST /api/login): the broadcast token, the server's time (ms) and
 * the organisation's live configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResp {
    public String token;
    public long server_time;
    public OrgConfigResp config;

    public OrgConfigResp getConfig() {
        return config;
    }
}
