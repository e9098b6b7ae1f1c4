package com.nd.sdp.channel.model.vo;

import java.util.List;

/**
 * The dynamic data of a plate as its data service answers it (its items), with the id of the plate that asked.
 */
public class DynamicDataVo<T> {

    private List<T> items;
    private String idKey;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }
}
