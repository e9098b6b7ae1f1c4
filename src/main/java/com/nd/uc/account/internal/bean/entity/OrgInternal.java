package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Org;

import java.io.Serializable;

/**
 * An organisation as read from the server's org_info.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgInternal implements Org, Serializable {

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    private String mOrgName;

    @JsonProperty("org_code")
    private String mOrgCode;

    @JsonProperty("person_join_type")
    private int mPersonJoinType;

    @JsonProperty("node_type")
    private String mNodeType;

    public OrgInternal() {
    }

    /**
     * A stand-in organisation known only by its id, for a degraded answer.
     */
    public OrgInternal(long orgId) {
        mOrgId = orgId;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public String getOrgCode() {
        return mOrgCode;
    }

    @Override
    public int getPersonJoinType() {
        return mPersonJoinType;
    }

    @Override
    public String getNodeType() {
        return mNodeType;
    }
}
