/*
 * Room DAO contract for exam sessions, with lookups by user and exam, by session id, and by user,
 * exam and status.
 */
package com.nd.sdp.kernel.eval.request.dao;

import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.room.BaseDao;

public interface ExamSessionDao extends BaseDao<ExamSessionPo> {

    ExamSessionPo select(long user_id, String exam_id);

    ExamSessionPo select(String session_id);

    ExamSessionPo select(long user_id, String exam_id, int session_status);

}
