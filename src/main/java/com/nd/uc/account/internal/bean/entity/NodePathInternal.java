package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.NodePath;

import java.io.Serializable;

/**
 * A path from an organisation down to a node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodePathInternal implements NodePath, Serializable {

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("node_path")
    private String mNodePath;

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }
}
