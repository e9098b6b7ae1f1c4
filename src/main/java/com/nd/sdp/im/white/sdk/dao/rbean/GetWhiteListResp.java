/*
 * Server reply that describes the newest white list: its version number and the path the list file
 * is downloaded from; fields not listed here are ignored when parsing.
 */
package com.nd.sdp.im.white.sdk.dao.rbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetWhiteListResp {

    @JsonProperty("version")
    private int version;

    @JsonProperty("path_info")
    private String pathInfo;

    public int getVersion() {
        return version;
    }

    public String getPathInfo() {
        return pathInfo;
    }

    /**
     * True only when the given local version is strictly lower, for example local 4 against server
     * 5.
     */
    public boolean isNeedUpdate(int version) {
        return version < this.version;
    }
}
