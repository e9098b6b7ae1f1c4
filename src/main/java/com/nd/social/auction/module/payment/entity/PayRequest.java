package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction part's missing class, with the members that the part calls. */
public class PayRequest {
    @JsonProperty("component_id")
    private String componentId;
    @JsonProperty("charge")
    private String charge;

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
