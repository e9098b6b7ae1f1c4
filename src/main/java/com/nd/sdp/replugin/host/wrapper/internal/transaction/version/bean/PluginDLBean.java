/*
 * Describes one entry of the plugin list returned by the CS request, with Gson mapping each field
 * from the JSON key of the same name. Besides its plain getters and setters, it builds a
 * package-style name from namespace and bizName.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 更新信息
 */
public class PluginDLBean {

    @Expose
    @SerializedName("bizName")
    private String bizName;

    @Expose
    @SerializedName("componentType")
    private String componentType;

    @Expose
    @SerializedName("host")
    private String host;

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
    @SerializedName("versionUrl")
    private String versionUrl;

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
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

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * 得到包名
     * namespace + bizName
     */
    public String getPackageName() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty part gives the empty
        // string, and callers can't tell which part was absent.
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(bizName)) {
            return "";
        } else {
            // Only hyphens in bizName are replaced and namespace is kept as it is; for example,
            // namespace "a.b" with bizName "x-y-z" gives "a.b.x_y_z".
            return namespace + "." + bizName.replace("-", "_");
        }
    }

}
