/*
 * Detail model for a live activity, annotated for both Jackson (@JsonProperty) and Gson
 * (@SerializedName) with the same snake_case key on each field, so either library maps it to the
 * same JSON names. It implements Serializable, so it can also go through Java object
 * serialization. Each field has a plain getter and setter with no checks, so the integer codes for
 * state, scope type and audit status hold whatever value the JSON carries.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 小组/班/云课堂 直播详情
 */
public class LiveActivity implements Serializable {

    /**
     * 直播ID
     */
    @JsonProperty("live_activity_id")
    @SerializedName("live_activity_id")
    private String liveActivityId;

    /**
     * 直播名称
     */
    @JsonProperty("name")
    @SerializedName("name")
    private String name;

    /**
     * 预定开始时间，时区：utc 0时区，格式：yyyy-MM-ddTHH:mm:ssZ
     */
    @JsonProperty("begin_time")
    @SerializedName("begin_time")
    private String beginTime;

    /**
     * 预定结束时间，时区：utc 0时区，格式：yyyy-MM-ddTHH:mm:ssZ
     */
    @JsonProperty("end_time")
    @SerializedName("end_time")
    private String endTime;

    /**
     * 直播时长
     */
    @JsonProperty("duration")
    @SerializedName("duration")
    private int duration;

    /**
     * 直播状态 0未开始 1直播中 2直播结束
     */
    @JsonProperty("stat")
    @SerializedName("stat")
    private int state;

    /**
     * 主持人入会地址
     */
    @JsonProperty("join_url")
    @SerializedName("join_url")
    private String joinUrl;

    /**
     * 讲师入会地址
     */
    @JsonProperty("lecture_join_url")
    @SerializedName("lecture_join_url")
    private String lectureJoinUrl;

    /**
     * 参会方入会地址(网页版)
     */
    @JsonProperty("web_join_url")
    @SerializedName("web_join_url")
    private String webJoinUrl;

    /**
     * 参会方入会地址(移动版)
     */
    @JsonProperty("mobile_join_url")
    @SerializedName("mobile_join_url")
    private String mobileJoinUrl;

    /**
     * h5入会地址
     */
    @JsonProperty("h5_join_url")
    @SerializedName("h5_join_url")
    private String h5JoinUrl;

    /**
     * 服务提供商code hqlive|polycom|huawei|openlive
     */
    @JsonProperty("provider_code")
    @SerializedName("provider_code")
    private String providerCode;

    /**
     * 业务id
     */
    @JsonProperty("scope_id")
    @SerializedName("scope_id")
    private String scopeId;

    /**
     * 业务场景 小组1 学校2 云课堂3 班级4 备课包5
     */
    @JsonProperty("scope_type")
    @SerializedName("scope_type")
    private int scopeType;

    /**
     * 创建者
     */
    @JsonProperty("create_user")
    @SerializedName("create_user")
    private long createUser;

    /**
     * 是否生成录制文件
     */
    @JsonProperty("provide_record")
    @SerializedName("provide_record")
    private int provideRecord;

    /**
     * 录制文件资源ID
     */
    @JsonProperty("replay_id")
    @SerializedName("replay_id")
    private String replayId;

    /**
     * 是否逻辑删除
     */
    @JsonProperty("is_deleted")
    @SerializedName("is_deleted")
    private boolean isDeleted;

    /**
     * 录制配置
     */
    @JsonProperty("record_config")
    @SerializedName("record_config")
    private Map<String, Object> recordConfig;

    /**
     * provider配置，各厂商定制
     */
    @JsonProperty("provider_extend_config")
    @SerializedName("provider_extend_config")
    private Map<String, Object> providerExtendConfig;

    /**
     * 直播活动所属业务空间的名称
     * 扩展字段
     */
    @JsonProperty("scope_name")
    @SerializedName("scope_name")
    private String scopeName;

    /**
     * 直播活动审核状态 0：待审核，1：审核中，2：未审核，3：审核失败，4：审核通过
     * 扩展字段
     */
    @JsonProperty("audit_status")
    @SerializedName("audit_status")
    private int auditStatus;


    public String getLiveActivityId() {
        return liveActivityId;
    }

    public void setLiveActivityId(String liveActivityId) {
        this.liveActivityId = liveActivityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the begin time as the raw string received, with no parsing into a date type; callers
     * that compare or display times must parse the UTC format themselves.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Same raw-string handling as the begin time; nothing here checks that the end falls after the
     * begin or agrees with duration.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * duration is a primitive int, so when the JSON has no such key it reads as 0.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The field and accessors are named state, but both annotations bind the value to the key
     * "stat"; for example a JSON "stat" of 1 makes this return 1, which the field note reads as
     * live.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The host, lecturer, web, mobile and h5 join URLs are independent strings; none is derived
     * from another or from providerCode.
     */
    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public String getLectureJoinUrl() {
        return lectureJoinUrl;
    }

    public void setLectureJoinUrl(String lectureJoinUrl) {
        this.lectureJoinUrl = lectureJoinUrl;
    }

    public String getWebJoinUrl() {
        return webJoinUrl;
    }

    public void setWebJoinUrl(String webJoinUrl) {
        this.webJoinUrl = webJoinUrl;
    }

    public String getMobileJoinUrl() {
        return mobileJoinUrl;
    }

    public void setMobileJoinUrl(String mobileJoinUrl) {
        this.mobileJoinUrl = mobileJoinUrl;
    }

    public String getH5JoinUrl() {
        return h5JoinUrl;
    }

    public void setH5JoinUrl(String h5JoinUrl) {
        this.h5JoinUrl = h5JoinUrl;
    }

    /**
     * providerCode is a free string; nothing here limits it to the codes listed in the field note.
     */
    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    /**
     * scopeType is a primitive int, so a missing key leaves 0, which matches none of the scenes 1
     * to 5 in the field note.
     */
    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    /**
     * createUser is a primitive long, so an absent creator reads as 0 rather than null.
     */
    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    /**
     * provideRecord is held as an int rather than a boolean, and the accessors pass any integer
     * through unchanged.
     */
    public int getProvideRecord() {
        return provideRecord;
    }

    public void setProvideRecord(int provideRecord) {
        this.provideRecord = provideRecord;
    }

    /**
     * replayId is a separate string from liveActivityId, and nothing here ties it to
     * provideRecord.
     */
    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    /**
     * The boolean accessors drop the is prefix (isDeleted and setDeleted) while the field keeps
     * it; Gson reads the field, so its key stays "is_deleted".
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter this object's
     * record config.
     */
    public Map<String, Object> getRecordConfig() {
        return recordConfig;
    }

    public void setRecordConfig(Map<String, Object> recordConfig) {
        this.recordConfig = recordConfig;
    }

    /**
     * Shares the same reference behaviour as the record config; the keys and value types differ
     * per provider and are not checked here.
     */
    public Map<String, Object> getProviderExtendConfig() {
        return providerExtendConfig;
    }

    public void setProviderExtendConfig(Map<String, Object> providerExtendConfig) {
        this.providerExtendConfig = providerExtendConfig;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    /**
     * auditStatus is a primitive int, so a missing key reads as 0, the value the field note gives
     * to the pending-review state.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

}
