package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A node (department) of an organisation, as the server describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInternal implements Serializable {

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("parent_id")
    private long mParentId;

    public NodeInternal() {
    }

    /**
     * A stand-in node known only by its id, for a degraded answer.
     */
    public NodeInternal(long nodeId) {
        mNodeId = nodeId;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public String getNodeName() {
        return mNodeName;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public long getParentId() {
        return mParentId;
    }
}
