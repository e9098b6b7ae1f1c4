package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Guardian;

import java.io.Serializable;

/**
 * An account's guardian as the UC server gives it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardianInternal implements Guardian, Serializable {

    @JsonProperty("is_adult")
    private int mIsAdult;

    @JsonProperty("guardian_status")
    private int mGuardianStatus;

    @Override
    public int getIsAdult() {
        return mIsAdult;
    }

    @Override
    public int getGuardianStatus() {
        return mGuardianStatus;
    }
}
