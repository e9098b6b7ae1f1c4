package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The chosen value of a single-choice custom field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RadioItemBean implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("val")
    private String val;

    public RadioItemBean() {
    }

    public RadioItemBean(String name, String val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
