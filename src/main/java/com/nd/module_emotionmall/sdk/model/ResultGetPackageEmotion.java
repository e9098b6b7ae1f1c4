/*
 * Maps the items array to plain strings, one per emotion, and keeps the reported total beside
 * them.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * * 获取套餐包含的表情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackageEmotion {

    @JsonProperty("items")
    private ArrayList<String> items;

    /**
     * total is taken as sent and is never checked against items.size().
     */
    @JsonProperty("total")
    private int total;

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public ArrayList<String> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

}
