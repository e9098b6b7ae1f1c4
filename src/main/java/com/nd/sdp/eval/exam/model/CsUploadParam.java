/*
 * Read-only upload parameters parsed by Gson: server URL, path, service id and name, a session
 * string, and a bypass switch.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsUploadParam implements Serializable {

    @SerializedName("server_url")
    private String serverUrl;

    @SerializedName("path")
    private String path;

    @SerializedName("service_id")
    private String serviceId;

    @SerializedName("service_name")
    private String serviceName;

    /**
     * Kept as a raw string; nothing here parses it or checks it.
     */
    @SerializedName("session")
    private String session;

    @SerializedName("bypass_enable")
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
     * Boolean getter named with get rather than is. It returns false when bypass_enable is absent.
     */
    public boolean getBypassEnable() {
        return bypassEnable;
    }
}
