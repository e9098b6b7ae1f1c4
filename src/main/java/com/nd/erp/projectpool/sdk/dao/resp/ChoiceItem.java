package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A choice of a single-choice custom field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChoiceItem implements Serializable {

    @JsonProperty("val")
    private String val;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
