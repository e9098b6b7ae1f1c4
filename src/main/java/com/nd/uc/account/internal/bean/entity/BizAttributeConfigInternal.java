package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.BizAttributeConfig;

import java.io.Serializable;

/**
 * One attribute that an organisation asks joining accounts to fill in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizAttributeConfigInternal implements BizAttributeConfig, Serializable {

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("attribute_name")
    private String mAttributeName;

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getAttributeName() {
        return mAttributeName;
    }
}
