package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A link of a task's feedback: its name and address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkDTO implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("link")
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
