/*
 * Jackson-bound holder for one certificate's detail data, mapping snake_case JSON keys onto fields
 * through @JsonProperty with plain getters and setters. It covers the certificate itself, its
 * apply conditions, delivery fields, nested study and user objects, and flags. Numeric flags are
 * kept as raw ints and times as raw strings, and nothing is parsed or validated here.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CertificateDetailVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("introduction")
    private String introduction;

    /**
     * Kept as a raw int; a missing key leaves 0, the same as an explicit 0, so absence cannot be
     * told apart.
     */
    @JsonProperty("is_entity")
    private int isEntity;

    /**
     * Bound as an int, so a JSON value that does not fit an int cannot be stored here.
     */
    @JsonProperty("project_id")
    private int projectId;

    /**
     * Left null when the key is absent; callers iterating it must check for null.
     */
    @JsonProperty("apply_condition_list")
    private List<CommonVo> applyConditionList;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("html")
    private String html;

    /**
     * Raw status code with no mapping here; a missing key reads as 0.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("rejected_reason")
    private String rejectedReason;

    /**
     * Kept as the string the server sends, without date parsing.
     */
    @JsonProperty("generate_time")
    private String generateTime;

    @JsonProperty("express_number")
    private String expressNumber;

    @JsonProperty("express_name")
    private String expressName;

    @JsonProperty("appraise_total")
    private int appraiseTotal;

    /**
     * Nested object bound by Jackson; null when the key is absent.
     */
    @JsonProperty("user_study_stat")
    private UserStudyStat userStudyStat;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("certificate_number")
    private String certificateNumber;

    @JsonProperty("preview_url")
    private String previewUrl;

    @JsonProperty("preview_status")
    private String previewStatus;

    /**
     * Nested user object; null when the key is absent.
     */
    @JsonProperty("user")
    private UserInfoVo user;

    /**
     * Raw int flag; absent and 0 are indistinguishable.
     */
    @JsonProperty("need_upload_photo")
    private int needUploadPhoto;

    public int getNeedUploadPhoto() {
        return needUploadPhoto;
    }

    public void setNeedUploadPhoto(int aNeedUploadPhoto) {
        needUploadPhoto = aNeedUploadPhoto;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    /**
     * Declared after some accessors; field order has no effect on Jackson binding.
     */
    @JsonProperty("is_auto_receive")
    private int isAutoReceive;

    private String userId;

    /**
     * Raw string as received; the accessors keep the underscore name.
     */
    @JsonProperty("expire_time")
    private String expire_time;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @JsonProperty("enable")
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getName() {
        return name;
    }

    public int getIsAutoReceive() {
        return isAutoReceive;
    }

    public void setIsAutoReceive(int aIsAutoReceive) {
        isAutoReceive = aIsAutoReceive;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String aIntroduction) {
        introduction = aIntroduction;
    }

    public int getIsEntity() {
        return isEntity;
    }

    public void setIsEntity(int aIsEntity) {
        isEntity = aIsEntity;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int aProjectId) {
        projectId = aProjectId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String aPhotoUrl) {
        photoUrl = aPhotoUrl;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String aHtml) {
        html = aHtml;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int aStatus) {
        status = aStatus;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String aRejectedReason) {
        rejectedReason = aRejectedReason;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(String aGenerateTime) {
        generateTime = aGenerateTime;
    }

    /**
     * Returns "" instead of null so callers can display or compare it without a null check.
     */
    public String getExpressNumber() {
        return expressNumber == null ? "" : expressNumber;
    }

    public void setExpressNumber(String aExpressNumber) {
        expressNumber = aExpressNumber;
    }

    /**
     * Same null-to-empty rule as getExpressNumber; the other string getters may still return null.
     */
    public String getExpressName() {
        return expressName == null ? "" : expressName;
    }

    public void setExpressName(String aExpressName) {
        expressName = aExpressName;
    }

    public List<CommonVo> getApplyConditionList() {
        return applyConditionList;
    }

    public void setApplyConditionList(List<CommonVo> aApplyConditionList) {
        applyConditionList = aApplyConditionList;
    }

    public int getAppraiseTotal() {
        return appraiseTotal;
    }

    public void setAppraiseTotal(int aAppraiseTotal) {
        appraiseTotal = aAppraiseTotal;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String aCustomType) {
        customType = aCustomType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String aCertificateNumber) {
        certificateNumber = aCertificateNumber;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String aPreviewUrl) {
        previewUrl = aPreviewUrl;
    }

    public String getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(String aPreviewStatus) {
        previewStatus = aPreviewStatus;
    }

    public UserInfoVo getUser() {
        return user;
    }

    public void setUser(UserInfoVo aUser) {
        user = aUser;
    }

    public UserStudyStat getUserStudyStat() {
        return userStudyStat;
    }

    public void setUserStudyStat(UserStudyStat aUserStudyStat) {
        userStudyStat = aUserStudyStat;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String aExpire_time) {
        expire_time = aExpire_time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean aEnable) {
        enable = aEnable;
    }
}
