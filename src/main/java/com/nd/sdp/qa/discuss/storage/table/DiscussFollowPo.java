package com.nd.sdp.qa.discuss.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * A user's follow or unfollow of a discussion, kept until it expires, with the question (JSON). A row of `t_discuss_follow` (BizDatabase_Impl creates the table).
 */
@Entity(tableName = "t_discuss_follow", primaryKeys = {"question_id", "user_id"}, indices = {@Index({"user_id", "custom_id"})})
public class DiscussFollowPo {
    @NonNull
    @ColumnInfo(name = "question_id")
    private String questionId;

    @NonNull
    @ColumnInfo(name = "user_id")
    private Long userId;

    @NonNull
    @ColumnInfo(name = "custom_id")
    private String customId;

    @NonNull
    @ColumnInfo(name = "custom_type")
    private String customType;

    @ColumnInfo(name = "context_id")
    private String contextId;

    @NonNull
    @ColumnInfo(name = "followed")
    private Boolean followed;

    @NonNull
    @ColumnInfo(name = "operate_time")
    private Long operateTime;

    @NonNull
    @ColumnInfo(name = "expire_time")
    private Long expireTime;

    @ColumnInfo(name = "question")
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public Boolean getFollowed() {
        return followed;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
