package com.nd.sdp.qa.discuss.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * An answer or reply that the user sent, with the answer as the server returned it (JSON). A row of `t_discuss_answer` (BizDatabase_Impl creates the table).
 */
@Entity(tableName = "t_discuss_answer", primaryKeys = {"answer_id", "user_id"})
public class DiscussAnswerPo {
    @NonNull
    @ColumnInfo(name = "answer_id")
    private String answerId;

    @NonNull
    @ColumnInfo(name = "user_id")
    private Long userId;

    @NonNull
    @ColumnInfo(name = "question_id")
    private String questionId;

    @ColumnInfo(name = "answer_to_id")
    private String answerToId;

    @NonNull
    @ColumnInfo(name = "create_time")
    private Long createTime;

    @ColumnInfo(name = "answer")
    private String answer;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerToId() {
        return answerToId;
    }

    public void setAnswerToId(String answerToId) {
        this.answerToId = answerToId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
