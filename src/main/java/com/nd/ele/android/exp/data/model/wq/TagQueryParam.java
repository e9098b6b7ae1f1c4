package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A tag that the user's questions are filtered by: the
 * tag's name and the values it may take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagQueryParam implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("values")
    private List<String> values;

    public TagQueryParam(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }
}
