/*
 * Serializable bean holding three float balances for a staff member, annual vacation, extra
 * vacation and leave in lieu, as returned by ErpApiMethod.getVacationPay.
 */
package com.nd.erp.attendance.entity;

import java.io.Serializable;

public class VacationPay implements Serializable{

    public float getAnnual_vacation() {
        return annual_vacation;
    }

    public void setAnnual_vacation(float annual_vacation) {
        this.annual_vacation = annual_vacation;
    }

    public float getExtra_vacation() {
        return extra_vacation;
    }

    public void setExtra_vacation(float extra_vacation) {
        this.extra_vacation = extra_vacation;
    }

    public float getLeave_in_lieu() {
        return leave_in_lieu;
    }

    public void setLeave_in_lieu(float leave_in_lieu) {
        this.leave_in_lieu = leave_in_lieu;
    }

    /**
     * Fields that are never set stay at 0.0f, so a missing value reads the same as a zero balance.
     */
    private float annual_vacation ;
    private float extra_vacation ;
    private float leave_in_lieu ;
}
