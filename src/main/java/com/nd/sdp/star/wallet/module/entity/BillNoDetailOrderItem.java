/*
 * Models one order's detail as bound from JSON. It holds the order id and owner uid, a general
 * summary (BillNoDetailOrderItemGeneral), an array of detail entries and a time block
 * (BillNoDetailOrderItemTime). Jackson fills the nested objects through the annotated fields, and
 * the accessors only return or replace references.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 账单详情
 */
public class BillNoDetailOrderItem {
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("general")
    private BillNoDetailOrderItemGeneral general;
    /**
     * When the "detail_items" key is absent, this stays null rather than becoming an empty array.
     */
    @JsonProperty("detail_items")
    private BillNoDetailOrderItemDetails[] detail_items;
    @JsonProperty("time")
    private BillNoDetailOrderItemTime time;
    @JsonProperty("uid")
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public BillNoDetailOrderItemGeneral getGeneral() {
        return general;
    }

    public void setGeneral(BillNoDetailOrderItemGeneral general) {
        this.general = general;
    }

    /**
     * Returns the held array itself, so changes to its elements are seen by this object too.
     */
    public BillNoDetailOrderItemDetails[] getDetail_items() {
        return detail_items;
    }

    public void setDetail_items(BillNoDetailOrderItemDetails[] detail_items) {
        this.detail_items = detail_items;
    }

    public BillNoDetailOrderItemTime getTime() {
        return time;
    }

    public void setTime(BillNoDetailOrderItemTime time) {
        this.time = time;
    }
}
