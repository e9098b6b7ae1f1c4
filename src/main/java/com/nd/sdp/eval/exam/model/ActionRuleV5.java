/*
 * Gson-mapped action rule holding a code, a version, a remote URL and a nested config that carries
 * the call URL. It is read-only. getCallUrl reaches into the config and returns null when the
 * config is absent instead of throwing.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionRuleV5 implements Serializable {

    /**
     * code : 99999
     * config : {"call_url":"string"}
     * version : 1
     *
     */
    @SerializedName("code")
    private String code;
    @SerializedName("config")
    private ActionRuleV5Config config;
    @SerializedName("version")
    private int version;

    @SerializedName("remote_url")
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

    public String getCallUrl() {

        // The config key may be missing from the JSON, leaving this field null, so it is checked
        // before dereferencing.
        if (this.config == null) {
            return null;
        }

        return this.config.getCallUrl();
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
