/*
 * Serializable Gson model of an answer, with like and reply counts, whether the current user liked
 * it, and an embedded UserInfoVo. Times arrive as ISO strings and are parsed to Date on demand
 * through CalendarUtils. convertFrom builds one from an AnswerCreateVo plus a given id, uuid, long
 * creation time and display name. It takes the author from the currently signed-in user reported
 * by UserInfoHelper.
 */
package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AnswerVo implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * userId and createUser are separate JSON keys; convertFrom fills only createUser and the
     * nested UserInfoVo, so userId stays 0 on a converted answer.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("accepted")
    private int accepted;

    @SerializedName("answer_to_id")
    private String answerToId;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("status")
    private int status;

    @SerializedName("answer_role")
    private int answerRole;

    @SerializedName("attach_pictures")
    private List<QAAttachPicture> attachPictures;

    @SerializedName("create_user")
    private long createUser;

    /**
     * Kept as the raw JSON string; getCreateDate and getUpdateDate parse it again on each call
     * instead of caching a Date.
     */
    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("last_reply_time_id")
    private long lastReplyTimeId;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("reply_count")
    private int replyCount;

    /**
     * Gson reads and writes this field directly, so the setter being named setCurrentUserLike has
     * no effect on the JSON mapping.
     */
    @SerializedName("is_current_user_like")
    private boolean isCurrentUserLike;

    @SerializedName("user_info")
    private UserInfoVo userInfo;


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public long getUserId() {
        return userId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }


    public String getQuestionId() {
        return questionId;
    }


    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


    public int getAccepted() {
        return accepted;
    }


    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }


    public String getAnswerToId() {
        return answerToId;
    }


    public void setAnswerToId(String answerToId) {
        this.answerToId = answerToId;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public int getAnswerRole() {
        return answerRole;
    }


    public void setAnswerRole(int answerRole) {
        this.answerRole = answerRole;
    }


    public int getLikeCount() {
        return likeCount;
    }


    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }


    public int getReplyCount() {
        return replyCount;
    }


    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }


    public boolean isCurrentUserLike() {
        return isCurrentUserLike;
    }


    public void setCurrentUserLike(boolean currentUserLike) {
        isCurrentUserLike = currentUserLike;
    }


    public List<QAAttachPicture> getAttachPictures() {
        return attachPictures;
    }


    public void setAttachPictures(List<QAAttachPicture> attachPictures) {
        this.attachPictures = attachPictures;
    }


    public long getCreateUser() {
        return createUser;
    }


    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }


    public UserInfoVo getUserInfo() {
        return userInfo;
    }


    public void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }


    public String getCreateTime() {
        return createTime;
    }


    /**
     * The parse runs on every call; what comes back for a null or malformed createTime is decided
     * by CalendarUtils.parseByISO.
     */
    public Date getCreateDate() {
        return CalendarUtils.parseByISO(createTime);
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getUpdateTime() {
        return updateTime;
    }


    /**
     * Same on-demand parse as getCreateDate, applied to updateTime, which convertFrom never sets.
     */
    public Date getUpdateDate() {
        return CalendarUtils.parseByISO(updateTime);
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public long getLastReplyTimeId() {
        return lastReplyTimeId;
    }


    public void setLastReplyTimeId(long lastReplyTimeId) {
        this.lastReplyTimeId = lastReplyTimeId;
    }


    public String getUuid() {
        return uuid;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Copies question id, answer-to id, content, status and pictures from createVo, which must not
     * be null. title, answerRole, accepted, likeCount, replyCount, lastReplyTimeId and
     * isCurrentUserLike stay at their defaults (null, 0 or false).
     */
    public static AnswerVo convertFrom(AnswerCreateVo createVo, String id,
                                       String uuid, long createTime, String displayName) {

        AnswerVo vo = new AnswerVo();
        vo.setId(id);
        vo.setQuestionId(createVo.getQuestionId());
        vo.setAnswerToId(createVo.getAnswerToId());
        vo.setContent(createVo.getContent());
        vo.setStatus(createVo.getStatus());
        vo.setAttachPictures(createVo.getAttachPictures());
        // The creator is always the current user, never a value taken from createVo.
        vo.setCreateUser(UserInfoHelper.getCurrentUserId());
        // A new UserInfoVo gets the same id as createUser plus the given display name, so the
        // nested user info agrees with createUser.
        UserInfoVo userInfo = new UserInfoVo();
        userInfo.setUserId(vo.getCreateUser());
        userInfo.setDisplayName(displayName);
        vo.setUserInfo(userInfo);
        // The long time is formatted into the same ISO string form the JSON supplies, so
        // getCreateDate can parse it back.
        vo.setCreateTime(CalendarUtils.formatToISO(createTime));
        vo.setUuid(uuid);
        return vo;
    }
}
