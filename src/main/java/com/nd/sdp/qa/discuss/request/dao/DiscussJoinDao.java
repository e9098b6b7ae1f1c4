/*
 * Declares the Room DAO for t_discuss_join rows, adding two reads filtered by user_id to the
 * operations BaseDao<DiscussJoinPo> declares.
 */
package com.nd.sdp.qa.discuss.request.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;
import com.nd.sdp.spanner.room.BaseDao;

import java.util.List;

@Dao
public interface DiscussJoinDao extends BaseDao<DiscussJoinPo> {

    /**
     * Gives at most one row for this question and user, or null when none matches.
     */
    @Query("SELECT * FROM t_discuss_join WHERE question_id=:questionId AND user_id=:userId LIMIT 1")
    DiscussJoinPo query(@NonNull String questionId, @NonNull long userId);

    @Query("SELECT * FROM t_discuss_join WHERE custom_id=:customId AND user_id=:userId")
    List<DiscussJoinPo> queryList(@NonNull String customId, @NonNull long userId);

}
