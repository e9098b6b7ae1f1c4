/*
 * Serializable payload naming one affair by code, with an edit type and a begin time string; the
 * SerializedName annotations map these to the JSON keys AffairCode, editType and BeginTime.
 */
package com.nd.erp.todo.affairbinder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentPost implements Serializable {
    @SerializedName("AffairCode")
    private int affairCode;
    @SerializedName("editType")
    private int editType;
    @SerializedName("BeginTime")
    private String beginTime;

    /**
     * Sets only the code; editType stays 0 and beginTime null until set.
     */
    public AppointmentPost(int affairCode) {
        this.affairCode = affairCode;
    }

    public AppointmentPost() {
    }

    public int getAffairCode() {
        return affairCode;
    }

    public void setAffairCode(int affairCode) {
        this.affairCode = affairCode;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}
