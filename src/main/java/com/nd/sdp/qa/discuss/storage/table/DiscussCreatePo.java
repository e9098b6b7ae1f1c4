package com.nd.sdp.qa.discuss.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * A discussion that the user created, with the question as the server returned it (JSON). A row of `t_discuss_create` (BizDatabase_Impl creates the table).
 */
@Entity(tableName = "t_discuss_create", primaryKeys = {"question_id"}, indices = {@Index({"user_id", "custom_id"})})
public class DiscussCreatePo {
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
    @ColumnInfo(name = "create_time")
    private Long createTime;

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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
