/*
 * One plugin config entry: a type code, a notice text and a nested typed config. Setters let
 * entries be built in code as well as parsed.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvalPluginConfigItem implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("notice")
    private String notice;
    /**
     * Null when the config key is absent, so check it before reading its type or value.
     */
    @SerializedName("config")
    private EvalPluginConfigItemConfig config;

    public int getType() {
        return type;
    }

    public String getNotice() {
        return notice;
    }

    public EvalPluginConfigItemConfig getConfig() {
        return config;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setConfig(EvalPluginConfigItemConfig config) {
        this.config = config;
    }
}
