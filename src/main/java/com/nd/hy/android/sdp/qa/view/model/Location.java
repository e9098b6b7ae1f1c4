/*
 * Holds three link strings that Jackson binds to cmp_link, location and web_link. Each has a plain
 * getter and setter with no checks, so any of them may be null.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Location implements Serializable {
    @JsonProperty("cmp_link")
    private String cmpLink;
    @JsonProperty("location")
    private String location;
    @JsonProperty("web_link")
    private String webLink;

    public String getCmpLink() {
        return cmpLink;
    }

    public void setCmpLink(String cmpLink) {
        this.cmpLink = cmpLink;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
