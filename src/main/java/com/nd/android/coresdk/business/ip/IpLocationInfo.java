package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where an IP address is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo {
    @JsonProperty("ip")
    public String ip;
    @JsonProperty("location")
    public String location;
}
