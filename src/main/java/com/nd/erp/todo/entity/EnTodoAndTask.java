/*
 * Bundles a list of to-do entries with two integer counters under fixed fastjson keys; when
 * serialised, the list elements use EnToDoListItem's own annotated keys.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 任务
 * <p>
 */

public class EnTodoAndTask {
    /**
     * Null until set, since there is no constructor or initialiser; callers must check it before
     * iterating.
     */
    private List<EnToDoListItem> ToDoListItems;
    /**
     * Both counters read 0 when never set.
     */
    private int MaxToDoCode;
    private int MaxTaskCode;


    @JSONField(name = "MaxToDoCode")
    public int getMaxToDoCode() {
        return MaxToDoCode;
    }

    @JSONField(name = "MaxToDoCode")
    public void setMaxToDoCode(int maxToDoCode) {
        MaxToDoCode = maxToDoCode;
    }

    @JSONField(name = "MaxTaskCode")
    public int getMaxTaskCode() {
        return MaxTaskCode;
    }

    @JSONField(name = "MaxTaskCode")
    public void setMaxTaskCode(int maxTaskCode) {
        MaxTaskCode = maxTaskCode;
    }


    @JSONField(name = "ToDoListItems")
    public List<EnToDoListItem> getToDoListItems() {
        return ToDoListItems;
    }

    @JSONField(name = "ToDoListItems")
    public void setToDoListItems(List<EnToDoListItem> toDoListItems) {
        ToDoListItems = toDoListItems;
    }


}
