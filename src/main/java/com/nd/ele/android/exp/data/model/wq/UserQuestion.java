package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam services' user question, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserQuestion implements Serializable {

    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }
}
