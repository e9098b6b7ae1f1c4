/*
 * One child linked to a guardian in a class: the child's id and name, a remark, the seat number, a
 * separate guardian note, and whether the guardian created the entry.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 家长学生信息
 *
 */
public class ClassGuardianChildInfo implements Serializable{

    //学生ID
    @JsonProperty("child_id")
    @SerializedName("child_id")
    public Long childId;
    //学生姓名
    @JsonProperty("child_name")
    @SerializedName("child_name")
    private String childName;
    //备注
    @JsonProperty("remark")
    @SerializedName("remark")
    private String remark;
    //座位号
    @JsonProperty("seat_num")
    @SerializedName("seat_num")
    private int seatNum;
    //家长备注
    @JsonProperty("note")
    @SerializedName("note")
    private String note;

    /**
     * Mapped from the key is_create_by_guardian. isCreateByGuardian reads false when the key is
     * missing.
     */
    @JsonProperty("is_create_by_guardian")
    @SerializedName("is_create_by_guardian")
    private boolean isCreateByGuardian;         // 是否是家长创建


    /**
     * childId is public, so it can be set directly as well as read through this getter. It is null
     * when absent.
     */
    public Long getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The seat number is a primitive int, so a missing seat reads as 0.
     */
    public int getSeatNum() {
        return seatNum;
    }

    public String getNote() {
        return note;
    }

    public boolean isCreateByGuardian() {
        return isCreateByGuardian;
    }
}
