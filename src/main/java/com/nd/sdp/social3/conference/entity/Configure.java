/*
 * Holds a tenant id and whether publishing needs approval; it has no setters, so Jackson fills
 * both through their annotated fields.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Configure {
    @JsonProperty("tenant_id")
    private String tenantId;
    @JsonProperty("require_approve")
    private boolean publishApprove;

    public String getTenantId() {
        return tenantId;
    }

    public boolean isPublishApprove() {
        return publishApprove;
    }

}
