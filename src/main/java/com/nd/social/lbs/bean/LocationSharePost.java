package com.nd.social.lbs.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content of the location-share messages that reach a chat: the conversation that the share is in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationSharePost {

    @JsonProperty("im_id")
    private String imId;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
