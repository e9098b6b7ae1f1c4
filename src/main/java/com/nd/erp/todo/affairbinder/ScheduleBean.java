package com.nd.erp.todo.affairbinder;

import java.io.Serializable;

/**
 * A schedule entry of the day (the ERP's schedule list): its code, title, memo, place, times, creator, project and kind.
 */
public class ScheduleBean implements Serializable {
    protected int affairCode;
    protected String title;
    protected String memo;
    protected String address;
    protected String beginTime;
    protected String endTime;
    protected String userID;
    protected int isMemoAvailability;
    protected String xMCode;
    protected String xMFCode;
    protected String typeCode;
    protected int ShareType;
    private int isRemind;

    public int getAffairCode() {
        return affairCode;
    }

    public void setAffairCode(int affairCode) {
        this.affairCode = affairCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getIsMemoAvailability() {
        return isMemoAvailability;
    }

    public void setIsMemoAvailability(int isMemoAvailability) {
        this.isMemoAvailability = isMemoAvailability;
    }

    public String getxMCode() {
        return xMCode;
    }

    public void setxMCode(String xMCode) {
        this.xMCode = xMCode;
    }

    public String getxMFCode() {
        return xMFCode;
    }

    public void setxMFCode(String xMFCode) {
        this.xMFCode = xMFCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getShareType() {
        return ShareType;
    }

    public void setShareType(int ShareType) {
        this.ShareType = ShareType;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }
}
