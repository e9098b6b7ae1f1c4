/*
 * Jackson-bound response holding a list of recognisable domains and an on/off flag; unknown JSON
 * fields are ignored, and a missing is_enable reads as false.
 */
package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentifiableDomains {

    @JsonProperty("items")
    private List<String> items;

    @JsonProperty("is_enable")
    private boolean is_enable;

    public List<String> getItems() {
        return items;
    }

    public boolean isEnable() {
        return is_enable;
    }
}
