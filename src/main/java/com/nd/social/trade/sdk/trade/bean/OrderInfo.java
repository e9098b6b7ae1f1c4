package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

/** Added: the trade SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo {
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("status")
    private int status;
    /** 0: no delivery, 1: by express. */
    @JsonProperty("delivery_type")
    private int deliveryType;
    @JsonProperty("items")
    private List<ChildOrder> items;
    /** The business's own data as JSON text (the auction's OrderAddition). */
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("pay")
    private PayInfo pay;
    @JsonProperty("delivery")
    private DeliverInfo delivery;
    @JsonProperty("server_time")
    private Date serverTime;
    @JsonProperty("expired_time")
    private Date expiredTime;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public List<ChildOrder> getItems() {
        return items;
    }

    public String getAddition() {
        return addition;
    }

    public PayInfo getPay() {
        return pay;
    }

    public DeliverInfo getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliverInfo delivery) {
        this.delivery = delivery;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }
}
