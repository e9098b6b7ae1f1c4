package com.nd.brametra.common.sdk.affair.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of an expandable list: a group, with the sub-items that show below it while it is expanded, or one of those
 * sub-items.
 */
public abstract class Item implements Serializable {
    public int id;
    public boolean isExpand;
    public String uniqueId;
    public String parentUniqueId;

    private final List<Item> subItems = new ArrayList<>();

    public List<Item> getSubItems() {
        return subItems;
    }

    public void addSubItem(Item item) {
        item.parentUniqueId = uniqueId;
        subItems.add(item);
    }

    /**
     * The row's view type: {@link AdapterConstant#TYPE_GROUP} or {@link AdapterConstant#TYPE_CHILD}.
     */
    public abstract int getAdapterType();
}
