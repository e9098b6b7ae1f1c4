package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The application form of an activity: its fields.
 */
public class ApplyTemplate implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("fields")
    private List<ApplyField> fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ApplyField> getFields() {
        return fields;
    }

    public void setFields(List<ApplyField> fields) {
        this.fields = fields;
    }
}
