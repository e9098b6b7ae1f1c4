package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The conclusion of an activity: its text and the button that opens more.
 */
public class ActConclusion implements Serializable {
    @JsonProperty("detail")
    private String detail;
    @JsonProperty("button_name")
    private String buttonName;
    @JsonProperty("jump")
    private boolean jump;
    @JsonProperty("jump_url")
    private String jumpUrl;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
