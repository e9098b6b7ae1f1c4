package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The links through which an exam is shared.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLink implements Serializable {

    @JsonProperty("cmp_link")
    private String cmpLink;

    @JsonProperty("web_link")
    private String webLink;

    public String getCmpLink() {
        return cmpLink;
    }

    public String getWebLink() {
        return webLink;
    }
}
