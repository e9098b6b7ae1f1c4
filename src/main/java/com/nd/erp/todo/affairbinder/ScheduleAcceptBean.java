/*
 * Makes a subclass instance of an existing ScheduleBean by copying eleven of its values through
 * its getters into the inherited fields.
 */
package com.nd.erp.todo.affairbinder;

import java.io.Serializable;

/**
 * 复制自 ScheduleBean 的日程
 */
public class ScheduleAcceptBean extends ScheduleBean implements Serializable {
    /**
     * The implicit super() call runs first, so any field not assigned below keeps the value the
     * ScheduleBean constructor gives it.
     */
    public ScheduleAcceptBean(ScheduleBean bean){
        this.affairCode = bean.getAffairCode();
        this.title = bean.getTitle();
        this.memo = bean.getMemo();
        this.address = bean.getAddress();
        this.beginTime = bean.getBeginTime();
        this.endTime = bean.getEndTime();
        this.userID = bean.getUserID();
        this.isMemoAvailability = bean.getIsMemoAvailability();
        this.xMCode = bean.getxMCode();
        this.typeCode = bean.getTypeCode();
        this.ShareType = bean.getShareType();
    }

}
