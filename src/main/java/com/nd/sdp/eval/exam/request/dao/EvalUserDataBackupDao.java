/*
 * Room data-access interface for t_eval_user_data_backup, holding one user's cached answer data.
 * save inserts and aborts on conflict, and update rewrites the row with the entity's primary key.
 * delete and query both select rows by user id, online exam id and paper id.
 */
package com.nd.sdp.eval.exam.request.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;
import com.nd.sdp.spanner.room.BaseDao;

/**
 * 做题时缺失答卷生成tip的临时缓存
 */
@Dao
public interface EvalUserDataBackupDao extends BaseDao<EvalUserDataBackupPo> {
    /**
     * Column-name constants for the backup table; the SQL of delete and query below writes its
     * column names directly rather than through these.
     */
    String TABLE_NAME = "t_eval_user_data_backup";
    String USER_ID = "user_id";
    String EXAM_ID = "exam_id";
    String SESSION_ID = "online_exam_session_id";
    String EVAL_USER_DATA_SIMPLE_VO_STR = "eval_user_data_simple_vo";
    String EXPIRATION_TIME = "expiration_time";
    String IS_DELETED = "is_deleted";


    /**
     * 保存缓存答卷数据
     * @param backupPo 缓存数据
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(EvalUserDataBackupPo backupPo);

    /**
     * Matches the stored row by the entity's primary key and returns how many rows changed, 0 if
     * none; with ABORT a constraint conflict throws instead of being skipped. delete removes all
     * rows matching the three keys, and query returns one such row or null; a null key matches
     * nothing.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(EvalUserDataBackupPo backupPo);

    /**
     * 删除
     * @param userId 用户id
     * @param onlineExamId 线上考试id
     * @param paperid 试卷id
     */
    @Query("DELETE FROM t_eval_user_data_backup where user_id=:userId and online_exam_id=:onlineExamId and paper_id=:paperid")
    void delete(String userId, String onlineExamId, String paperid);

    /**
     * 查询缓存
     * @param userId 用户id
     * @param onlineExamId 线上考试id
     * @param paperid 试卷id
     * @return 缓存数据
     */
    @Query("SELECT * FROM t_eval_user_data_backup WHERE user_id=:userId and online_exam_id=:onlineExamId and paper_id=:paperid LIMIT 1")
    EvalUserDataBackupPo query(String userId, String onlineExamId, String paperid);

}
