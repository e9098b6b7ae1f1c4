package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' online exam user subscribe vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineExamUserSubscribeVo implements Serializable {

    @JsonProperty("enabled")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
