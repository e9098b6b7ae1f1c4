package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Affair list data.
 */
public class AffairListData implements Serializable {
    /**
     * The Count.
     */
    private int count;
    /**
     * The Items.
     */
    private List<EnAffair> items;

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        // Set on its own. Nothing here keeps it equal to getItems().size(), and it stays 0 when
        // never set.
        return count;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<EnAffair> getItems() {
        // Null gives a new empty list per call, and that list is not written back to the field.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<EnAffair> items) {
        this.items = items;
    }

}
