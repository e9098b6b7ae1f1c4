package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.GuardianStatusInfo;

import java.io.Serializable;

/**
 * How far binding a guardian has got for an organisation user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardianStatusInfoInternal implements GuardianStatusInfo, Serializable {

    @JsonProperty("guardian_status")
    private int mGuardianStatus;

    @JsonProperty("bind_mode")
    private String mBindMode;

    @Override
    public int getGuardianStatus() {
        return mGuardianStatus;
    }

    @Override
    public String getBindMode() {
        return mBindMode;
    }
}
