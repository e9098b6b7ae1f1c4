// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: the body of a
// request for an upload or download token, which the helper hands to the app's own token call.
package com.nd.social3.cshelper;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TokenRequestEntity {
    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("path")
    private String path;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
