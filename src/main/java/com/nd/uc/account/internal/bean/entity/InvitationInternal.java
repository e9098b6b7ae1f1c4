package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Invitation;

import java.io.Serializable;

/**
 * An invitation to join an organisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationInternal implements Invitation, Serializable {

    @JsonProperty("id")
    private long mId;

    @JsonProperty("org_id")
    private long mOrgId;

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }
}
