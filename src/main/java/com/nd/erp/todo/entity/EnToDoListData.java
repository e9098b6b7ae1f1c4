/*
 * Wraps a to-do list reply: the list of items plus a flag for whether to open the birthday page.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnToDoListData {
    private List<EnToDoListItem> ToDoItems;
    private boolean IsGoToBirthdayPage;

    @JSONField(name = "ToDoItems")
    public List<EnToDoListItem> getToDoItems() {
        return ToDoItems;
    }

    @JSONField(name = "ToDoItems")
    public void setToDoItems(List<EnToDoListItem> toDoItems) {
        ToDoItems = toDoItems;
    }

    /**
     * The flag is a primitive boolean, so an absent value reads as false. The is-prefixed getter
     * and setGoToBirthdayPage both bind to IsGoToBirthdayPage.
     */
    @JSONField(name = "IsGoToBirthdayPage")
    public boolean isGoToBirthdayPage() {
        return IsGoToBirthdayPage;
    }

    @JSONField(name = "IsGoToBirthdayPage")
    public void setGoToBirthdayPage(boolean goToBirthdayPage) {
        IsGoToBirthdayPage = goToBirthdayPage;
    }

}
