package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's order of a package (PATCH /orders): status is true once it is paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOrder {

    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("pkg_id")
    private String pkg_id;
    @JsonProperty("status")
    private boolean status;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getPkg_id() { return pkg_id; }
    public void setPkg_id(String pkg_id) { this.pkg_id = pkg_id; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
