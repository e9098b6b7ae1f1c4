/*
 * A class's head teacher, reduced to a user id and a display name read from user_id and
 * display_name.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * 班主任老师
 *
 */
public class ClassHeadTeacher {
    @JsonProperty("user_id")
    @SerializedName("user_id")
    private Long userId;                // id
    @JsonProperty("display_name")
    @SerializedName("display_name")
    private String displayName;         // 名字

    /**
     * Null when the id is absent.
     */
    public Long getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
