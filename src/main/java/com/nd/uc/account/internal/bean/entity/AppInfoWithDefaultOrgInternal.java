/*
 * Holds an app's settings and its default organization as read from JSON by Jackson. Getter and
 * setter auto-detection is turned off, so Jackson fills only the fields marked with @JsonProperty,
 * and it skips JSON keys it does not know. There are no setters, so the interface accessors only
 * read back what Jackson wrote.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.AppInfoWithDefaultOrg;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfoWithDefaultOrgInternal implements AppInfoWithDefaultOrg {

    /**
     * Primitive fields keep false or 0 when their key is missing from the JSON, so a missing value
     * cannot be told apart from an explicit false or 0.
     */
    @JsonProperty("enable_v4")
    private boolean enableV4;

    @JsonProperty("tenant_id")
    private String tenantId;

    @JsonProperty("sdp_app_id")
    private String sdpAppId;

    @JsonProperty("inst_id")
    private String instId;

    @JsonProperty("is_mix")
    private int isMix;

    @JsonProperty("default_org_id")
    private long defaultOrgId;

    @Override
    public boolean enableV4() {
        return enableV4;
    }

    @Override
    public String tenantId() {
        return tenantId;
    }

    @Override
    public String sdpAppId() {
        return sdpAppId;
    }

    @Override
    public String instId() {
        return instId;
    }

    @Override
    public int isMix() {
        return isMix;
    }

    @Override
    public long defaultOrgId() {
        return defaultOrgId;
    }
}
