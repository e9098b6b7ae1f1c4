/*
 * Pairs a display name for a sort option with an int type; both are set at construction and can be
 * changed later through the setters.
 */
package com.nd.ele.android.note.model;

/**
 * 排序项
 */
public class SortItem {

    /**
     * 排序项名称
     */
    private String itemName;

    private int type;

    public SortItem(String itemName, int type) {
        this.itemName = itemName;
        this.type = type;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
