/*
 * Holds one int, Overdue, defaulting to 0, without any @JSONField name.
 */
package com.nd.erp.attendance.entity;

public class EnCheckResult {

    private int Overdue;

    public int getOverdue() {
        return this.Overdue;
    }

    public void setOverdue(int Overdue) {
        this.Overdue = Overdue;
    }
}
