/*
 * Request body that binds one guardian to one or more children; Gson maps each field to the
 * snake_case key in its annotation, and the ClassValidateVo nests as a JSON object under
 * "validate_vo".
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 家长绑定学生请求参数实体
 */
public class ClassGuardianJoinWithChildrenVO {

    /**
     * 家长ID
     */
    @SerializedName("user_id")
    private Long userId;
    /**
     * 入组验证信息
     */
    @SerializedName("validate_vo")
    private ClassValidateVo validate;
    /**
     * 孩子的id数组
     */
    @SerializedName("children_ids")
    private List<Long> childrenIds;
    /**
     * 邀请人ID
     */
    @SerializedName("inviter_id")
    private Long inviterId;

    /**
     * userId and inviterId are boxed Longs, so either stays null until its setter is called
     * instead of defaulting to 0.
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

    public void setValidate(ClassValidateVo validate) {
        this.validate = validate;
    }

    public List<Long> getChildrenIds() {
        return childrenIds;
    }

    /**
     * Stores the caller's list reference as is, so adding to or removing from that list after this
     * call changes what gets serialized.
     */
    public void setChildrenIds(List<Long> childrenIds) {
        this.childrenIds = childrenIds;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }
}
