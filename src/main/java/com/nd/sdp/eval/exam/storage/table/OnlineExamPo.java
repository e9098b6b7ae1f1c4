/*
 * Stores one row per user per online exam, because the exam id and the user id together form the
 * key. The only other column is a CDN timestamp string that records when the cached exam data was
 * last updated.
 */
package com.nd.sdp.eval.exam.storage.table;

import com.nd.sdp.eval.exam.request.dao.OnlineExamDao;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Migration_1_2 creates this table with both key columns declared TEXT NOT NULL and a composite
 * PRIMARY KEY in the same order. Any change to the columns here needs a matching change in that
 * SQL.
 */
@Entity(tableName = OnlineExamDao.TABLE_NAME, primaryKeys = {OnlineExamDao.ONLINE_EXAM_ID, OnlineExamDao.USER_ID})
public class OnlineExamPo   {

    /**
     * 考试id
     */
    @ColumnInfo(name = OnlineExamDao.ONLINE_EXAM_ID)
    private String onlineExamId;

    /**
     * 用户ID
     */
    @ColumnInfo(name = OnlineExamDao.USER_ID)
    private String userId;


    /**
     * 缓存更新时间
     */
    @ColumnInfo(name = OnlineExamDao.ONLINE_EXAM_CDN_TIMESTAMP)
    private String onlineExamCdnTimestamp;


    public String getOnlineExamId() {
        return onlineExamId;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.onlineExamId = onlineExamId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnlineExamCdnTimestamp() {
        return onlineExamCdnTimestamp;
    }

    public void setOnlineExamCdnTimestamp(String onlineExamCdnTimestamp) {
        this.onlineExamCdnTimestamp = onlineExamCdnTimestamp;
    }

}
