/*
 * Holds one grant record of a function privilege as read from JSON. Jackson binds each field to
 * the snake_case key named in its @JsonProperty annotation. The getters and setters only read and
 * write fields, so any rule linking the two counts or the two times is left to the code that reads
 * them.
 */
package com.nd.android.rewardcentersdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 权限列表子对象
 */
public class PrivilegeIdItem {
    /**
     * Used as the identifier for checking whether this grant is still valid; it stays null when
     * the key is absent.
     */
    @JsonProperty("user_function_id")
    private String userFunctionId;
    /**
     * The two counts are primitive ints, so a missing count_limit or count_used key leaves them at
     * 0 rather than null.
     */
    @JsonProperty("count_limit")
    private int countLimit;
    @JsonProperty("count_used")
    private int countUsed;
    /**
     * The start and end times are primitive longs and likewise stay 0 when their keys are missing.
     */
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("end_time")
    private long endTime;
    /**
     * The map is raw, with no type arguments, so its values come out untyped and callers must cast
     * them.
     */
    @JsonProperty("parameters")
    private Map parameters;

    /**
     * 用户权限id，来判断是否有效
     * @return
     */
    public String getUserFunctionId() {
        return userFunctionId;
    }

    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }

    /**
     * 当前使用次数
     * @return
     */
    public int getCountUsed() {
        return countUsed;
    }

    public void setCountUsed(int countUsed) {
        this.countUsed = countUsed;
    }

    /**
     * 生效时间
     * @return
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 失效时间
     * @return
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 允许最大使用次数
     * @return
     */
    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    /**
     * 权限参数
     * @return
     */
    public Map getParameters() {
        return parameters;
    }

    public void setParameters(Map parameters) {
        this.parameters = parameters;
    }
}
