/*
 * Holds the app-side configuration, mapped from the short JSON keys "v" and "hs". Both Jackson and
 * Gson annotations are present, so either library can read or write it.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * App端配置实体类
 *
 */
public class AppConfig implements Serializable {
    //配置文件发布版本
    @JsonProperty("v")
    @SerializedName("v")
    private int version;

    /**
     * 托管类实体账号列表
     */
    @JsonProperty("hs")
    @SerializedName("hs")
    private List<AgentAccount> agents;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns null, not an empty list, when the JSON has no "hs" entry.
     */
    public List<AgentAccount> getAgents() {
        return agents;
    }

    public void setAgents(List<AgentAccount> agents) {
        this.agents = agents;
    }
}
