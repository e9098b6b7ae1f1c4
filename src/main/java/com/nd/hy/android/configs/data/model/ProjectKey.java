/*
 * Serializable, Jackson-bound project parameters with getters and setters. The JSON keys differ
 * from the field names, so "id" fills projectId and "code" fills projectCode.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * <pre>
 *      项目的相应参数
 *
 * </pre>
 *
 */
public class ProjectKey implements Serializable {

    @JsonProperty("id")
    private long projectId;

    @JsonProperty("secret_key")
    private String secretKey;

    @JsonProperty("code")
    private String projectCode;

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}
