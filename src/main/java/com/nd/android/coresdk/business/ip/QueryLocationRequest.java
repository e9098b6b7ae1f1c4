package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The IP addresses whose places are asked for.
 */
public class QueryLocationRequest {
    @JsonProperty("ip_address")
    private ArrayList<String> ipAddress;

    public ArrayList<String> getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(ArrayList<String> ipAddress) {
        this.ipAddress = ipAddress;
    }
}
