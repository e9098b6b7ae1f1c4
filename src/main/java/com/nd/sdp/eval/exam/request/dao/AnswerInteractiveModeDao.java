/*
 * Room data-access interface for the t_answer_interactive_mode table. Rows are saved and looked up
 * per user, online exam and session, and AnswerInteractiveModeDao_Impl carries out each method.
 */
package com.nd.sdp.eval.exam.request.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.spanner.room.BaseDao;

/**
 * 交互方式（答卷的数据来源）数据源
 */
@Dao
public interface AnswerInteractiveModeDao extends BaseDao<AnswerInteractiveModePo> {
    /**
     * Column names of the table; the SQL in the queries below writes the same names as literals,
     * so a renamed column must change in both places.
     */
    String TABLE_NAME = "t_answer_interactive_mode";
    String ONLINE_EXAM_ID = "online_exam_id";
    String SESSION_ID = "session_id";
    String ANSWER_INTERACTIVE_MODE = "answer_interactive_mode";
    String CMP = "cmp";
    String USER_ID = "user_id";


    /**
     * 保存答卷交互方式
     * @param mode 交互方式
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(AnswerInteractiveModePo mode);

    /**
     * Removes every row matching all three keys; a null key matches no row in SQL, so nothing is
     * deleted.
     */
    @Query("DELETE FROM t_answer_interactive_mode where user_id=:userId and online_exam_id=:onlineExamId and session_id=:sessionId")
    void delete(String userId, String onlineExamId, String sessionId);

    /**
     * Returns null when no row matches; LIMIT 1 keeps a single row if several share the three
     * keys.
     */
    @Query("SELECT * FROM t_answer_interactive_mode WHERE user_id=:userId and online_exam_id=:onlineExamId and session_id=:sessionId LIMIT 1")
    AnswerInteractiveModePo query(String userId,String onlineExamId, String sessionId);
}
