package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Institution;

import java.io.Serializable;

/**
 * An institution (the tenant that holds the organisations) as the server describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionInternal implements Institution, Serializable {

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("default_org_id")
    private long mDefaultOrgId;

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public long getDefaultOrgId() {
        return mDefaultOrgId;
    }
}
