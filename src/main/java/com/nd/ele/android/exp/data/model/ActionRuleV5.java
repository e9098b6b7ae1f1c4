/*
 * Jackson-mapped action rule holding a code, a version, a nested config and a remote URL. It is
 * read only through getters.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 行为规则
 */
public class ActionRuleV5 implements Serializable {

    @JsonProperty("code")
    private String code;

    @JsonProperty("version")
    private int version;

    @JsonProperty("config")
    private ActionRuleV5Config config;

    @JsonProperty("remote_url")
    private String remoteUrl;

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public ActionRuleV5Config getConfig() {
        return config;
    }

    /**
     * Returns null when config was absent from the JSON instead of throwing; otherwise it returns
     * the config's call_url, which may itself be null.
     */
    public String getCallUrl() {
        if (config == null) {
            return null;
        }
        return config.getCallUrl();
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
