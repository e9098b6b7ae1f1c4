package com.nd.sdp.android.lite.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A lite app's version as the light-app service gives it: its id, its package and the package's MD5. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiteVersionBean {
    private String versionId;
    private String packageUrl;
    private String md5;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
