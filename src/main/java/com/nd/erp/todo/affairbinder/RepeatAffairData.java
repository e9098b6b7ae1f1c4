/*
 * Holds one repeat setting of an affair as plain fields that Gson maps from PascalCase JSON keys
 * through @SerializedName; it implements Serializable so it can be passed through Java
 * serialization. It contains no logic beyond getters and setters, and the dates stay unparsed
 * strings.
 */
package com.nd.erp.todo.affairbinder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class has only the implicit no-argument constructor, so a field whose key is missing from
 * the JSON keeps its Java default: 0 for ints and null for Strings.
 */
public class RepeatAffairData implements Serializable{
    /**
     * 编辑状态
     */
    @SerializedName("EditState")
    private int editState;
    /**
     * 重复设置主键
     */
    @SerializedName("RepeatCode")
    private int repeatCode;
    /**
     * 事务主键
     */
    @SerializedName("AffairCode")
    private int AffairCode;
    /**
     * 所属用户ID
     */
    @SerializedName("UserID")
    private String userId;
    /**
     * 重复开始时间
     */
    @SerializedName("RepeatBeginDate")
    private String repeatBeginDate;
    /**
     * 重复结束时间
     */
    @SerializedName("RepeatEndDate")
    private String repeatEndDate;
    /**
     * 是否重复
     */
    @SerializedName("IsRepeat")
    private int isRepeat;
    /**
     * 重复方式
     */
    @SerializedName("RepeatMode")
    private int repeatMode;
    /**
     * 重复值
     */
    @SerializedName("RepeatValue")
    private String repeatValue;
    /**
     * 重复间隔
     */
    @SerializedName("RepeatSpace")
    private int repeatSpace;

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public int getRepeatCode() {
        return repeatCode;
    }

    public void setRepeatCode(int repeatCode) {
        this.repeatCode = repeatCode;
    }

    public int getAffairCode() {
        return AffairCode;
    }

    public void setAffairCode(int affairCode) {
        AffairCode = affairCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepeatBeginDate() {
        return repeatBeginDate;
    }

    public void setRepeatBeginDate(String repeatBeginDate) {
        this.repeatBeginDate = repeatBeginDate;
    }

    public String getRepeatEndDate() {
        return repeatEndDate;
    }

    public void setRepeatEndDate(String repeatEndDate) {
        this.repeatEndDate = repeatEndDate;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public String getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(String repeatValue) {
        this.repeatValue = repeatValue;
    }

    public int getRepeatSpace() {
        return repeatSpace;
    }

    public void setRepeatSpace(int repeatSpace) {
        this.repeatSpace = repeatSpace;
    }
}
