package com.nd.sdp.channel.model.bo;

/**
 * A row of a list of several row types: its type (which picks the binder that shows it) and its data.
 */
public class MultipleItem {

    private final int itemType;
    private Object data;

    public MultipleItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    /** Replaces the row's data (the load-more row's state), for a rebind of the same row. */
    public void updateData(Object data) {
        this.data = data;
    }
}
