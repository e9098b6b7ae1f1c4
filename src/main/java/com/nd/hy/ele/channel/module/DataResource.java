/*
 * Points to one piece of library content as parsed from JSON: its own id, content id and type,
 * library, unit and resource ids, a title and an enabled flag, all read through getters only.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResource implements Serializable {

    @SerializedName("content_id")
    @JsonProperty("content_id")
    private String contentId;

    @SerializedName("content_type")
    @JsonProperty("content_type")
    private String contentType;

    /**
     * enabled, id and title carry no annotation, so their keys are the field names; enabled reads
     * false when absent.
     */
    private boolean enabled;

    private String id;
    @SerializedName("library_id")
    @JsonProperty("library_id")
    private String libraryId;

    private String title;

    @SerializedName("unit_id")
    @JsonProperty("unit_id")
    private String unitId;

    @SerializedName("resource_id")
    @JsonProperty("resource_id")
    private String resourceId;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
