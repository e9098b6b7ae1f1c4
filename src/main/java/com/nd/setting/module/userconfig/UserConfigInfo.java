/*
 * Request body for the change call, holding the user's uid and the target switch value, which
 * ChangeUserConfigService sets to 0 for closed and 1 for open. Jackson serializes the fields as
 * "uid" and "user_switch".
 */
package com.nd.setting.module.userconfig;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserConfigInfo {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("user_switch")
    private int userSwitch;

    public UserConfigInfo(String uid, int userSwitch) {
        this.uid = uid;
        this.userSwitch = userSwitch;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserSwitch() {
        return userSwitch;
    }

    public void setUserSwitch(int userSwitch) {
        this.userSwitch = userSwitch;
    }
}
