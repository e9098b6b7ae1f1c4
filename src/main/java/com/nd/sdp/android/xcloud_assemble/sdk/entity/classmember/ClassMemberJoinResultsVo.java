/*
 * The outcome of adding members to a class, split into a list of successes and a list of failures.
 * Gson maps them from the keys successes and fails.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级成员结果实体类
 *
 */
public class ClassMemberJoinResultsVo {

    /**
     * 成功列表
     */
    @SerializedName("successes")
    private List<ClassMemberJoinSuccessVo> successes;

    /**
     * 失败列表
     */
    @SerializedName("fails")
    private List<ClassMemberJoinErrorVo> fails;

    public List<ClassMemberJoinSuccessVo> getSuccesses() {
        return successes;
    }

    public void setSuccesses(List<ClassMemberJoinSuccessVo> successes) {
        this.successes = successes;
    }

    /**
     * Either list is null, not empty, when its key is missing.
     */
    public List<ClassMemberJoinErrorVo> getFails() {
        return fails;
    }

    public void setFails(List<ClassMemberJoinErrorVo> fails) {
        this.fails = fails;
    }
}
