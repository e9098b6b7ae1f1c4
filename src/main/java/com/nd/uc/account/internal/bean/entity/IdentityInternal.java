package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Identity;

import java.io.Serializable;

/**
 * An identity (role) of a user as the server describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentityInternal implements Identity, Serializable {

    @JsonProperty("identity_code")
    private String mIdentityCode;

    @JsonProperty("identity_name")
    private String mIdentityName;

    @Override
    public String getIdentityCode() {
        return mIdentityCode;
    }

    @Override
    public String getIdentityName() {
        return mIdentityName;
    }
}
