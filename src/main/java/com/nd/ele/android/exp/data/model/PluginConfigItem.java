package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An item of a plug-in configuration: its type and the notice it shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigItem implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("notice")
    private String notice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
