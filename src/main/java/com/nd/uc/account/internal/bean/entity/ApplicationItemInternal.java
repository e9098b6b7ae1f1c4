package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.ApplicationItem;

import java.io.Serializable;

/**
 * An application of a personal account to join an organisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationItemInternal implements ApplicationItem, Serializable {
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("reject_reason")
    private String mRejectReason;

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getRejectReason() {
        return mRejectReason;
    }
}
