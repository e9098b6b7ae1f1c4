/*
 * Serializable bean for three counts, approvals, tasks and an overall total; nothing here derives
 * or checks all_count against the other two, and each field starts at 0.
 */
package com.nd.erp.todo.affairbinder;

import java.io.Serializable;

/**
 * @Description : 数量相关信息
 */

public class CountInfoModel implements Serializable {
    private int approve_count;
    private int all_count;
    private int task_count;

    public int getApprove_count() {
        return approve_count;
    }

    public void setApprove_count(int approve_count) {
        this.approve_count = approve_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }
}
