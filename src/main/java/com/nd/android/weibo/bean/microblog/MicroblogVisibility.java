package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The hidden part of a post (its place and length in the text) and what unlocks it: a reward in money or flowers, or following the author (type reward_emoney, reward_flower or follow; condition the amount).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogVisibility extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private String type;
    @JsonProperty("condition")
    private String condition;
    @JsonProperty("location")
    private int location;
    @JsonProperty("length")
    private int length;

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("condition")
    public String getCondition() {
        return condition;
    }

    @JsonProperty("condition")
    public void setCondition(String condition) {
        this.condition = condition;
    }

    @JsonProperty("location")
    public int getLocation() {
        return location;
    }

    @JsonProperty("location")
    public void setLocation(int location) {
        this.location = location;
    }

    @JsonProperty("length")
    public int getLength() {
        return length;
    }

    @JsonProperty("length")
    public void setLength(int length) {
        this.length = length;
    }
}
