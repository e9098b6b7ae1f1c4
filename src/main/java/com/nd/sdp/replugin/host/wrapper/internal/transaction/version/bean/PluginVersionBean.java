/*
 * Holds the details returned by one plugin's version request, namely version, update time, a zip
 * value and an md5FileRSA value, all bound by Gson from JSON keys of the same names. Its
 * getPackageName follows the same rule as PluginDLBean's, so both beans yield the same name for
 * the same namespace and bizName.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * versionUrl请求的实体
 */
public class PluginVersionBean {

    @Expose
    @SerializedName("bizName")
    private String bizName;
    @Expose
    @SerializedName("md5FileRSA")
    private String md5FileRSA;
    @Expose
    @SerializedName("namespace")
    private String namespace;
    @Expose
    @SerializedName("updateTime")
    private String updateTime;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("zip")
    private String zip;

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getMd5FileRSA() {
        return md5FileRSA;
    }

    public void setMd5FileRSA(String md5FileRSA) {
        this.md5FileRSA = md5FileRSA;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * 得到包名
     * namespace + bizName
     */
    public String getPackageName() {
        // A key missing from the JSON leaves the field null, which TextUtils.isEmpty treats like
        // "", so the result is the empty string.
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(bizName)) {
            return "";
        } else {
            // For example, namespace "a.b" with bizName "c-d" gives "a.b.c_d"; any dots or other
            // characters in bizName pass through unchanged.
            return namespace + "." + bizName.replace("-", "_");
        }
    }
}
