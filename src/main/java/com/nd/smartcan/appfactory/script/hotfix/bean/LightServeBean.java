/*
 * Holds one light-app entry from a server list: namespace, business name, component type string,
 * update time, host, version URL and version, with plain getters and setters.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

/**
 * 描述   : 轻应用列表bean
 */
public class LightServeBean {
    private String namespace;

    private String bizName;

    private String componentType;

    /**
     * Boxed Long, so it stays null when the server omits it.
     */
    private Long updateTime;

    private String host;

    private String versionUrl;

    private String version;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getComponentId() {
        // Not stored; derived on each call from namespace and bizName with the same
        // ProtocolUtils.getComId used by LightComponent.valueOf, so the two ids match.
        return ProtocolUtils.getComId(namespace, bizName);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
