package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The user's remind subscriptions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Remind implements Serializable {

    @JsonProperty("items")
    private List<RemindBean> items;

    public List<RemindBean> getItems() {
        return items;
    }

    public void setItems(List<RemindBean> items) {
        this.items = items;
    }
}
