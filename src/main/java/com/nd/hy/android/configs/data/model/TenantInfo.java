/*
 * Serializable holder for a tenant's business type and project id, with an optional app key that
 * is set only by the three-argument constructor or by setAppkey.
 */
package com.nd.hy.android.configs.data.model;

import java.io.Serializable;

/**
 *<pre>
 * 商户信息封装
 *
 *<pre>
 */
public class TenantInfo implements Serializable {

    private String bizType;

    /**
     * Kept as a String, unlike the long project id in ProjectKey.
     */
    private String projectId;

    @Deprecated
    private String appkey;

    /**
     * Leaves appkey null.
     */
    public TenantInfo(String bizType, String projectId) {

        this.bizType = bizType;
        this.projectId = projectId;
    }

    public TenantInfo(String bizType, String projectId, String appkey) {

        this.bizType = bizType;
        this.projectId = projectId;
        this.appkey = appkey;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }


    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
