// Stand-in for the maker's trade address SDK (not served by any registry): where a mobile number
// is registered.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobileLocation {
    @JsonProperty("location")
    private String location;

    public String getLocation() {
        return location;
    }
}
