/*
 * Carries one reply read from JSON, bound by Jackson @JsonProperty keys. It holds ids and text,
 * timestamps kept as strings, the like state and like count, the replier's role, and user info for
 * both the replier and the user replied to. Three fields have no key annotation (displayUser,
 * index and hasLecturerInfo), and they are filled through their setters.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReplyReturnVo {

    /**
     * 答案创建的时间
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * 问题名字
     */
    @JsonProperty("title")
    private String title;
    /**
     * 对应真实问题接口ID
     */
    @JsonProperty("question_id")
    private String questionId;
    /**
     * 答案的内容
     */
    @JsonProperty("content")
    private String content;

    @JsonProperty("answer_to_id")
    private String answerToId;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Stays false when is_current_user_like is absent; it is read through isCurrentUserLike() and
     * written through setCurrentUserLike().
     */
    @JsonProperty("is_current_user_like")
    private boolean isCurrentUserLike;
    /**
     * 回复的id,恒定有值，如果大于2层，response的like_count不准确，且没展示
     */
    @JsonProperty("id")
    private String id;

    /**
     * A long, so a missing reply_to_user_id reads as 0.
     */
    @JsonProperty("reply_to_user_id")
    private long replyToUserId;
    /**
     * 答案的创建者UID
     */
    @JsonProperty("create_user")
    private long createUser;
    /**
     * 点赞数
     */
    @JsonProperty("like_count")
    private Integer likeCount;
    /**
     * 回复里新增加了头像的地址,字段同问题的userinfo
     */
    @JsonProperty("reply_user_info")
    private DisplayUser replyUserInfo;
    /**
     * 回复里新增加了头像的(被回复人)地址,字段同问题的userinfo
     */
    @JsonProperty("reply_to_user_info")
    private DisplayUser replyToUserInfo;
    /**
     * 该回复创建人的角色，int类型
     */
    @JsonProperty("replier_role")
    private int replierRole;

    /**
     * Separate from replyUserInfo and replyToUserInfo, and carries no JSON key annotation, so it
     * stays null until setDisplayUser is called.
     */
    private DisplayUser displayUser;

    /**
     * Starts at 0 and changes only through setIndex.
     */
    private int index;

    /**
     * Starts false and changes only through setHasLecturerInfo.
     */
    private boolean hasLecturerInfo;

    public boolean isHasLecturerInfo() {
        return hasLecturerInfo;
    }

    public void setHasLecturerInfo(boolean hasLecturerInfo) {
        this.hasLecturerInfo = hasLecturerInfo;
    }

    public DisplayUser getDisplayUser() {
        return displayUser;
    }

    public void setDisplayUser(DisplayUser displayUser) {
        this.displayUser = displayUser;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * likeCount is an Integer, so this returns null when like_count was absent or null. Assigning
     * the result to an int unboxes it and throws NullPointerException on null, so check for null
     * first.
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswerToId() {
        return answerToId;
    }

    public void setAnswerToId(String answerToId) {
        this.answerToId = answerToId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isCurrentUserLike() {
        return isCurrentUserLike;
    }

    public void setCurrentUserLike(boolean currentUserLike) {
        isCurrentUserLike = currentUserLike;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public long getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyToUserId(long replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public DisplayUser getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(DisplayUser replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public DisplayUser getReplyToUserInfo() {
        return replyToUserInfo;
    }

    public void setReplyToUserInfo(DisplayUser replyToUserInfo) {
        this.replyToUserInfo = replyToUserInfo;
    }

    /**
     * Returned as the raw int with no mapping applied; it is 0 when replier_role is absent.
     */
    public int getReplierRole() {
        return replierRole;
    }

    public void setReplierRole(int replierRole) {
        this.replierRole = replierRole;
    }
}
