/*
 * Groups the grant records of one function under its function_id, with Jackson mapping the JSON
 * "items" array into the list. The list stays null when the key is absent.
 */
package com.nd.android.rewardcentersdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 权限列表对象
 */
public class PrivilegeItem {
    @JsonProperty("function_id")
    private String functionId;
    @JsonProperty("items")
    private List<PrivilegeIdItem> items;

    /**
     * 功能id
     * @return
     */
    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /**
     * 对应功能的权限信息
     * @return
     */
    public List<PrivilegeIdItem> getItems() {
        return items;
    }

    public void setItems(List<PrivilegeIdItem> items) {
        this.items = items;
    }
}
