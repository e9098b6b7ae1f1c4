package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's message subscriptions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Remind implements Serializable {

    @JsonProperty("items")
    private java.util.List<RemindBean> items;

    public java.util.List<RemindBean> getItems() {
        return items;
    }

    public void setItems(java.util.List<RemindBean> items) {
        this.items = items;
    }

}
