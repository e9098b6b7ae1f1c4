package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A link that a person fills in: its name and address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkItemBean implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("url")
    private String url;

    public LinkItemBean() {
    }

    public LinkItemBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
