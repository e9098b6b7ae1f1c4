package com.nd.sdp.android.safetycompliance.sdk.contentlib.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A library's CDN index: the time stamp of its data and the files that hold its resources. */
public class CdnPartResult implements Serializable {
    @JsonProperty("timestamp")
    private String timestamp;
    @JsonProperty("files")
    private List<String> files;

    public String getTimestamp() {
        return timestamp;
    }

    public List<String> getFiles() {
        return files;
    }
}
