package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The author of a discussion or an answer as the server names them.
 */
public class UserInfoVo implements Serializable {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("display_name")
    private String displayName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
