package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A change of the user's IM friends (action 0 added, 1 deleted, 2 fixed), with whether the user has the IM setting on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IMFriendDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("action")
    private int action;
    @JsonProperty("open_im_setting")
    private boolean openImSetting;

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("action")
    public int getAction() {
        return action;
    }

    @JsonProperty("action")
    public void setAction(int action) {
        this.action = action;
    }

    @JsonProperty("open_im_setting")
    public boolean isOpenImSetting() {
        return openImSetting;
    }

    @JsonProperty("open_im_setting")
    public void setOpenImSetting(boolean openImSetting) {
        this.openImSetting = openImSetting;
    }
}
