/*
 * Request body for one student joining a class, filled through setters and serialized by Gson with
 * the snake_case keys named in the annotations. The validation info nests as an object under
 * "validate_vo", and all fields are object types, so any field not set stays null.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

/**
 * 学生入组请求参数实体
 */
public class ClassStudentJoinVO {

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private Long userId;
    /**
     * 入组验证信息
     */
    @SerializedName("validate_vo")
    private ClassValidateVo validate;
    /**
     * 姓名
     */
    @SerializedName("student_name")
    private String studentName;
    /**
     * note
     */
    @SerializedName("note")
    private String note;
    /**
     * 邀请人ID
     */
    @SerializedName("inviter_id")
    private Long inviterId;
    /**
     * 序号
     */
    @SerializedName("seat_number")
    private Integer seatNumber;

    /**
     * Boxed Long, so an unset user ID is null rather than 0.
     */
    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public ClassValidateVo getValidate() {
        return validate;
    }

    /**
     * Keeps the ClassValidateVo reference itself, so later edits to that object still reach the
     * serialized body.
     */
    public void setValidate(ClassValidateVo validate) {
        this.validate = validate;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    /**
     * Integer rather than int, so a seat number that was never set stays null instead of reading
     * as 0.
     */
    public Integer getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(Integer seatNumber) {
        this.seatNumber = seatNumber;
    }
}
