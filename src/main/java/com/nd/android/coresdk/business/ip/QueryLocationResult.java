package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The places of IP addresses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationResult {
    @JsonProperty("items")
    private ArrayList<IpLocationInfo> locationInfoList = new ArrayList<>();

    public ArrayList<IpLocationInfo> getLocationInfoList() {
        return locationInfoList;
    }
}
