package com.nd.brametra.common.sdk.affair.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The first level of a transaction's positions.
 */
public class AffairList implements Serializable {
    private List<AffairItem> items;

    public List<AffairItem> getItems() {
        return items;
    }

    public void setItems(List<AffairItem> items) {
        this.items = items;
    }
}
