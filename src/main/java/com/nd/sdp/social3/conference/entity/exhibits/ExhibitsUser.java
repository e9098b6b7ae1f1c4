package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user who entered an exhibit.
 */
public class ExhibitsUser implements Serializable {
    @JsonProperty("user_id")
    private String userId;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName == null ? null : showNickName.toString();
    }
}
