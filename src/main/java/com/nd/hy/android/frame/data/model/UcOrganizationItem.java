package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An organisation (project) of the user that the e-learning pages work in, kept as JSON by
 * {@link com.nd.hy.android.frame.utils.EleSharePreUtil}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcOrganizationItem implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
