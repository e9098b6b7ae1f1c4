/*
 * Jackson-mapped upload parameters: a path, a session, a service id, a server URL, a service name
 * and a bypass flag. Each has a getter and a setter, so the object can be filled from JSON or
 * built in code. It is Serializable, so it can be passed on as a whole.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CsUploadParam implements Serializable {

    @JsonProperty("path")
    private String path;

    /**
     * Plain string copied as-is from the session key; no validation or expiry handling happens in
     * this class.
     */
    @JsonProperty("session")
    private String session;

    @JsonProperty("service_id")
    private String serviceId;

    @JsonProperty("server_url")
    private String serverUrl;

    @JsonProperty("service_name")
    private String serviceName;

    @JsonProperty("bypass_enable")
    private boolean bypassEnable;

    public String getPath() {
        return path;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSession() {
        return session;
    }

    /**
     * Named getBypassEnable rather than isBypassEnable; it returns false when bypass_enable is
     * absent, because the field is a primitive boolean.
     */
    public boolean getBypassEnable() {
        return bypassEnable;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setBypassEnable(boolean bypassEnable) {
        this.bypassEnable = bypassEnable;
    }
}
