package com.nd.setting.module.userconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The log collector's switch for the user: 1 when the app may collect the user's logs, 0 when not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserConfigResult {
    @JsonProperty("user_switch")
    private int userSwitch;

    public int getUserSwitch() {
        return userSwitch;
    }
}
