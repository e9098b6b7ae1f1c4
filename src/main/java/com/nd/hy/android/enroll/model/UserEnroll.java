package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's latest enrollment in a unit (a course, a train, an exam): its status, 4 once the enrollment succeeded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("status")
    private int status;

    public String getUnitId() {
        return unitId;
    }

    public int getStatus() {
        return status;
    }
}
