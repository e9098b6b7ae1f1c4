// Stand-in for the maker's trade address SDK (not served by any registry): a delivery address.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Address {
    @JsonProperty("consignee")
    private String consignee;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("area_name1")
    private String areaName1;
    @JsonProperty("area_name2")
    private String areaName2;
    @JsonProperty("area_name3")
    private String areaName3;
    @JsonProperty("address")
    private String address;

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea_name1() {
        return areaName1;
    }

    public String getArea_name2() {
        return areaName2;
    }

    public String getArea_name3() {
        return areaName3;
    }

    public String getAddress() {
        return address;
    }
}
