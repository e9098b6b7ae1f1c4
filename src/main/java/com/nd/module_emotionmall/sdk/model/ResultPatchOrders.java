/*
 * Maps the items array of the response to a list of UserOrder objects; undeclared JSON fields are
 * ignored and items stays null if absent.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.UserOrder;

import java.util.ArrayList;

/**
 * * 确认付款结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchOrders {

    @JsonProperty("items")
    private ArrayList<UserOrder> items;

    public void setItems(ArrayList<UserOrder> items) {
        this.items = items;
    }

    public ArrayList<UserOrder> getItems() {
        return items;
    }



}
