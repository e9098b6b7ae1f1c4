/*
 * Maps a backed-up user-data record to a Room table keyed by user id, exam id and session id
 * together. Each such triple names one row, so writing the same triple again addresses that same
 * row. The data itself is kept as one serialized string column, stored next to a logical-delete
 * flag and an expiration time.
 */
package com.nd.sdp.eval.exam.storage.table;

import androidx.annotation.NonNull;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = EvalUserDataBackupDao.TABLE_NAME, primaryKeys = {EvalUserDataBackupDao.USER_ID, EvalUserDataBackupDao.EXAM_ID, EvalUserDataBackupDao.SESSION_ID})
public class EvalUserDataBackupPo  {

    /**
     * 获取用户id
     */
    @NonNull
    @ColumnInfo(name = EvalUserDataBackupDao.USER_ID)
    private String userId;

    /**
     * 在线考试编号
     */
    @NonNull
    @ColumnInfo(name = EvalUserDataBackupDao.EXAM_ID)
    private String examId;


    /**
     * 在线会话id
     */
    @NonNull
    @ColumnInfo(name = EvalUserDataBackupDao.SESSION_ID)
    private String onlineExamSessionId;


    /**
     * 在线会话信息
     */
    @ColumnInfo(name = EvalUserDataBackupDao.EVAL_USER_DATA_SIMPLE_VO_STR)
    private String evalUserDataSimpleVoStr;
    /**
     * 逻辑删除标记(true已删除|false未删除)
     */
    @ColumnInfo(name = EvalUserDataBackupDao.IS_DELETED)
    private Boolean isDeleted;
    /**
     * 过期时间（过期后删除）
     */
    @ColumnInfo(name = EvalUserDataBackupDao.EXPIRATION_TIME)
    private Long expirationTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getOnlineExamSessionId() {
        return onlineExamSessionId;
    }

    public void setOnlineExamSessionId(String onlineExamSessionId) {
        this.onlineExamSessionId = onlineExamSessionId;
    }

    public String getEvalUserDataSimpleVoStr() {
        return evalUserDataSimpleVoStr;
    }

    public void setEvalUserDataSimpleVoStr(String evalUserDataSimpleVoStr) {
        this.evalUserDataSimpleVoStr = evalUserDataSimpleVoStr;
    }

    // The expiration time is a boxed Long, so it is null until it is set or loaded, and unboxing
    // it into a long before then throws NullPointerException.
    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    // The accessors are named getDeleted and setDeleted, not after the isDeleted field. The value
    // is a boxed Boolean: null until set, and true marks the row as logically deleted.
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }
}
