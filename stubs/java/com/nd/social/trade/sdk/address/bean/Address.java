// Stand-in for the maker's trade address SDK (not served by any registry): a delivery address.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Address implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("consignee")
    private String consignee;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("area_code1")
    private int areaCode1;
    @JsonProperty("area_code2")
    private int areaCode2;
    @JsonProperty("area_code3")
    private int areaCode3;
    @JsonProperty("area_name1")
    private String areaName1;
    @JsonProperty("area_name2")
    private String areaName2;
    @JsonProperty("area_name3")
    private String areaName3;
    @JsonProperty("address")
    private String address;
    @JsonProperty("is_default")
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getArea_code1() {
        return areaCode1;
    }

    public void setArea_code1(int areaCode1) {
        this.areaCode1 = areaCode1;
    }

    public int getArea_code2() {
        return areaCode2;
    }

    public void setArea_code2(int areaCode2) {
        this.areaCode2 = areaCode2;
    }

    public int getArea_code3() {
        return areaCode3;
    }

    public void setArea_code3(int areaCode3) {
        this.areaCode3 = areaCode3;
    }

    public String getArea_name1() {
        return areaName1;
    }

    public void setArea_name1(String areaName1) {
        this.areaName1 = areaName1;
    }

    public String getArea_name2() {
        return areaName2;
    }

    public void setArea_name2(String areaName2) {
        this.areaName2 = areaName2;
    }

    public String getArea_name3() {
        return areaName3;
    }

    public void setArea_name3(String areaName3) {
        this.areaName3 = areaName3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIs_default() {
        return isDefault;
    }

    public void setIs_default(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
