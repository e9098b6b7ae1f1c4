package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A recommendation: its picture and the address it opens.
 */
public class Recommendation implements Serializable {
    @JsonProperty("image")
    private String image;
    @JsonProperty("url_mobile")
    private String urlMobile;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }
}
