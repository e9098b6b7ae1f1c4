/*
 * Serializable wrapper that pairs a stored count, which is not derived from the list, with a list
 * of project affairs.
 */
package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectAffairsListData implements Serializable {
    private int count;
    private List<ProjectAffair> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ProjectAffair> getItems() {
        // A null list yields a fresh empty list on each call, so anything added to that returned
        // list is not kept.
        return items==null?new ArrayList<ProjectAffair>():items;
    }

    public void setItems(List<ProjectAffair> items) {
        this.items = items;
    }
}
