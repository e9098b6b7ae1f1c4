package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A channel of the channel space: its id and title, the roles that see it, and where a third-party channel's page
 * is (its mobile address and whether it opens inside the app).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelItemVo implements Serializable {

    @SerializedName("id")
    @JsonProperty("id")
    private String id;

    @SerializedName("title")
    @JsonProperty("title")
    private String title;

    @SerializedName("source_type")
    @JsonProperty("source_type")
    private int sourceType;

    @SerializedName("mobile_url")
    @JsonProperty("mobile_url")
    private String mobileUrl;

    @SerializedName("mobile_enabled")
    @JsonProperty("mobile_enabled")
    private boolean mobileEnabled;

    @SerializedName("url_redirect_mode")
    @JsonProperty("url_redirect_mode")
    private int urlRedirectMode;

    @SerializedName("role_config")
    @JsonProperty("role_config")
    private int roleConfig;

    @SerializedName("roles")
    @JsonProperty("roles")
    private List<String> roles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public boolean isMobileEnabled() {
        return mobileEnabled;
    }

    public void setMobileEnabled(boolean mobileEnabled) {
        this.mobileEnabled = mobileEnabled;
    }

    public int getUrlRedirectMode() {
        return urlRedirectMode;
    }

    public void setUrlRedirectMode(int urlRedirectMode) {
        this.urlRedirectMode = urlRedirectMode;
    }

    public int getRoleConfig() {
        return roleConfig;
    }

    public void setRoleConfig(int roleConfig) {
        this.roleConfig = roleConfig;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
