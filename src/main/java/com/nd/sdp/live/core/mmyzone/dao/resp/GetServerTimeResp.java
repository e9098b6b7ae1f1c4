package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The live server's clock (ms), against which the lists tell how long until a broadcast begins.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetServerTimeResp {
    public long server_time;

    public long getServer_time() {
        return server_time;
    }
}
