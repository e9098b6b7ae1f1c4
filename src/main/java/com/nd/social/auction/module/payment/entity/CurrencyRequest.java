package com.nd.social.auction.module.payment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Added: the auction part's missing class, with the members that the part calls. */
public class CurrencyRequest {
    @JsonProperty("component_id")
    private String componentId;
    @JsonProperty("service_id")
    private String serviceId;

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
