/*
 * Describes one change to a user's subordinate list: the acting user id plus the subordinate codes
 * to remove and to add. These are serialized under the snake_case keys uid, del_ids and add_ids,
 * which match the field names.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 下属变更操作实体
 */
public class EnSubordinateOperation {
    private String uid; // 操作人
    private List<String> del_ids; // 移除的下属code
    private List<String> add_ids; // 添加的下属code

    @JSONField(name = "uid")
    public String getUid() {
        return uid;
    }

    @JSONField(name = "uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JSONField(name = "del_ids")
    public List<String> getDel_ids() {
        return del_ids;
    }

    @JSONField(name = "del_ids")
    public void setDel_ids(List<String> del_ids) {
        this.del_ids = del_ids;
    }

    @JSONField(name = "add_ids")
    public List<String> getAdd_ids() {
        return add_ids;
    }

    @JSONField(name = "add_ids")
    public void setAdd_ids(List<String> add_ids) {
        this.add_ids = add_ids;
    }

}
