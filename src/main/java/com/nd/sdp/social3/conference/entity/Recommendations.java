package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A titled group of recommendations shown with an activity.
 */
public class Recommendations implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("items")
    private List<Recommendation> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Recommendation> getItems() {
        return items;
    }

    public void setItems(List<Recommendation> items) {
        this.items = items;
    }
}
