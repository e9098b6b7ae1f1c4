/*
 * Declares data operations on ExamLastTimeTipPo rows, besides those inherited from BaseDao, keyed
 * by online exam session ID and union ID.
 */
package com.nd.sdp.eval.exam.request.dao;

import com.nd.sdp.eval.exam.storage.table.ExamLastTimeTipPo;
import com.nd.sdp.spanner.room.BaseDao;

public interface ExamLastTimeTipDao extends BaseDao<ExamLastTimeTipPo> {
    ExamLastTimeTipPo query(String onlineExamSessionId,String unionId);

    void save(ExamLastTimeTipPo po);

    void delete(String onlineExamSessionId,String unionId);
}
