/*
 * Maps the items array of the response to a list of Package objects; unknown JSON fields are
 * ignored and items stays null when the field is absent.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.ArrayList;

/**
 * * 获取预装保底套餐
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetDefaultPackages {

    @JsonProperty("items")
    private ArrayList<Package> items;


    public void setItems(ArrayList<Package> items) {
        this.items = items;
    }

    public ArrayList<Package> getItems() {
        return items;
    }

}
