/*
 * Holds a package query result, with items as Package objects and total as the count the response
 * reports. Unknown fields are ignored, a missing total leaves 0 and a missing items leaves null.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.ArrayList;

/**
 * * 查询套餐
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackages {

    @JsonProperty("items")
    private ArrayList<Package> items;

    @JsonProperty("total")
    private int total;


    public void setItems(ArrayList<Package> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public ArrayList<Package> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
