/*
 * Holds one group configuration item for JSON mapping: the config name maps to the key name and
 * its contents map to the key value.
 */
package com.nd.android.im.groupconfig.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class GroupConfig {
    private String mGid;
    @JsonProperty("name")
    private String mConfigName;
    @JsonProperty("value")
    private Map<String, Object> mConfigValue = new HashMap<>();

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        mGid = gid;
    }

    public String getConfigName() {
        return mConfigName;
    }

    public void setConfigName(String configName) {
        mConfigName = configName;
    }

    public Map<String, Object> getConfigValue() {
        return mConfigValue;
    }

    public void setConfigValue(Map<String, Object> configValue) {
        mConfigValue = configValue;
    }
}
