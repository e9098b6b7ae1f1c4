package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A module setting of the exam's detail, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewModuleSetting implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("status")
    private int status;

    public int getType() {
        return type;
    }

    /** Whether the module is shown: its status is 1. */
    public boolean isStatusOpen() {
        return status == 1;
    }
}
