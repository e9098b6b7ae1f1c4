package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * The exam services' attachment upload deadline vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentUploadDeadlineVo implements Serializable {

    @JsonProperty("deadlines")
    private Map<String, Long> deadlines;

    @JsonProperty("current_time")
    private long currentTime;

    public Map<String, Long> getDeadlines() {
        return deadlines;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
