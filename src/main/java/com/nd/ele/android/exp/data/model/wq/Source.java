package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where a collected question comes from, as it is sent to the question service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Source implements Serializable {

    @JsonProperty("component")
    private String component;

    @JsonProperty("value")
    private String value;

    @JsonProperty("label")
    private String label;

    public void setComponent(String component) {
        this.component = component;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
