package com.nd.sdp.channel.model.bo;

/**
 * A row of a list of several row types: its type (which picks the binder that shows it) and its data.
 */
public class MultipleItem {

    private final int itemType;
    private final Object data;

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
}
