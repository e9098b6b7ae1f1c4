package com.nd.sdp.eval.exam.storage.table;

import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = AnswerInteractiveModeDao.TABLE_NAME)
public class AnswerInteractiveModePo   {

    /**
     * With autoGenerate, inserting a row whose primaryId is 0 lets SQLite assign the next row id.
     * No other column is part of a key, so the table itself allows several rows with the same
     * exam, session and user values.
     */
    @PrimaryKey(autoGenerate = true)
    private long primaryId;

    /**
     * 在线考试id
     */
    @ColumnInfo(name = AnswerInteractiveModeDao.ONLINE_EXAM_ID)
    private String onlineExamId;

    /**
     * 会话id
     */
    @ColumnInfo(name = AnswerInteractiveModeDao.SESSION_ID)
    private String sessionId;

    /**
     * 成绩交互模式
     */
    @ColumnInfo(name = AnswerInteractiveModeDao.ANSWER_INTERACTIVE_MODE)
    private String answerInteractiveMode;

    @ColumnInfo(name = AnswerInteractiveModeDao.CMP)
    private String cmp;

    /**
     * 用户id
     */
    @ColumnInfo(name = AnswerInteractiveModeDao.USER_ID)
    private String userId;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.onlineExamId = onlineExamId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAnswerInteractiveMode() {
        return answerInteractiveMode;
    }

    public void setAnswerInteractiveMode(String answerInteractiveMode) {
        this.answerInteractiveMode = answerInteractiveMode;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
