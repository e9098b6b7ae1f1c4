package com.nd.brametra.common.sdk.affair.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A level of a transaction's positions: its name and code, and the positions under it.
 */
public class AffairItem implements Serializable {
    private String code;
    private String name;
    private List<AffairItem> items;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AffairItem> getItems() {
        return items;
    }

    public void setItems(List<AffairItem> items) {
        this.items = items;
    }
}
