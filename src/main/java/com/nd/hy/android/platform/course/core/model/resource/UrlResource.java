package com.nd.hy.android.platform.course.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A URL resource of a course: the address that its player shows (a web page, or a cmp:// page of the app).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UrlResource {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
