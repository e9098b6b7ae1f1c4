package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's affairs (to do, finished, created, copied, followed or to sign) and their count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AffairRootBean implements Serializable {

    @JsonProperty("items")
    private List<AffairItem> items;

    @JsonProperty("count")
    private int count;

    public List<AffairItem> getItems() {
        return items;
    }

    public void setItems(List<AffairItem> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
