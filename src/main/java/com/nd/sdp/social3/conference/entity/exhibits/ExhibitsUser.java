package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user who entered an exhibit.
 */
public class ExhibitsUser implements Serializable {
    @JsonProperty("user_id")
    private long userId;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = showNickName;
    }
}
