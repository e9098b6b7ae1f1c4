/*
 * Serializable holder for the delivery details of a prize, bound from JSON by Jackson: an address
 * object, courier company, tracking number and a remark, with plain getters and setters.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable across compatible field changes;
     * change it only to break that on purpose.
     */
    private static final long serialVersionUID = 2902689185828274320L;

    @JsonProperty("address_info")
    private AddressInfo addressInfo;

    @JsonProperty("express_comp")
    private String expressComp;

    @JsonProperty("express_num")
    private String expressNum;

    /**
     * The JSON key "delivery_remark" is bound to a field named expressRemark. The annotation
     * carries the wire name, so renaming the field leaves the JSON key unchanged.
     */
    @JsonProperty("delivery_remark")
    private String expressRemark;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getExpressComp() {
        return expressComp;
    }

    public void setExpressComp(String expressComp) {
        this.expressComp = expressComp;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getExpressRemark() {
        return expressRemark;
    }

    public void setExpressRemark(String expressRemark) {
        this.expressRemark = expressRemark;
    }

}
