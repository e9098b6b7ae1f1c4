package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user whose certificates are asked for.
 */
public class RequestUser implements Serializable {

    @JsonProperty("user_id")
    private String userId;

    public RequestUser() {
    }

    public RequestUser(String aUserId) {
        userId = aUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }
}
