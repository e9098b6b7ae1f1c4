/*
 * Serializable group of tools with GroupId, GroupName, GroupNameEn and the AppInfoData items in
 * that group. It serializes fully only when the list object and its items are serializable;
 * AppInfoData is.
 */
package com.erp.android.entity;

import java.io.Serializable;
import java.util.List;

public class ToolBean implements Serializable {

    private long GroupId;
    private String GroupName;
    private String GroupNameEn;
    private List<AppInfoData> Items;

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupNameEn() {
        return GroupNameEn;
    }

    public void setGroupNameEn(String GroupNameEn) {
        this.GroupNameEn = GroupNameEn;
    }

    /**
     * Returns the stored list itself, so callers that sort or edit it change this group.
     */
    public List<AppInfoData> getItems() {
        return Items;
    }

    public void setItems(List<AppInfoData> Items) {
        this.Items = Items;
    }


}
