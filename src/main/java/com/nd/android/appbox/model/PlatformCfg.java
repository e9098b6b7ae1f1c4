package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An external app's settings on this platform ("plat_cfg"): its launch string (pkg=…&view=…&func=…) and the
 * parameter handed to it.
 */
public class PlatformCfg extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("packet_name")
    public String packetName;
    @JsonProperty("packet_param")
    public String packetParam;
}
