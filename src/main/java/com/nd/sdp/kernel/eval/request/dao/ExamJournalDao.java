/*
 * Room DAO contract for exam journal rows, adding one lookup by user id and exam id.
 */
package com.nd.sdp.kernel.eval.request.dao;

import com.nd.sdp.kernel.eval.storage.table.ExamJournalPo;
import com.nd.sdp.spanner.room.BaseDao;

public interface ExamJournalDao extends BaseDao<ExamJournalPo> {

    ExamJournalPo select(long user_id, String exam_id);
}
