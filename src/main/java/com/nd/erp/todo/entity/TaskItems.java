/*
 * Holds one page of search results: the TotalCount reported by the server and the Items list, each
 * mapped to its capitalized JSON key.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TaskItems {
    private int TotalCount;
    private List<TaskItem> Items;

    public TaskItems() {

    }

    @JSONField(name = "TotalCount")
    public int getTotalCount() {
        return TotalCount;
    }

    @JSONField(name = "TotalCount")
    public void setTotalCount(int totalCount) {
        this.TotalCount = totalCount;
    }

    @JSONField(name = "Items")
    public List<TaskItem> getItems() {
        // Returns null when Items was never set; unlike ProjectAffairsListData, there is no
        // empty-list default.
        return Items;
    }

    @JSONField(name = "Items")
    public void setItems(List<TaskItem> items) {
        this.Items = items;
    }
}
