package com.nd.sdp.eval.exam.request.dao;

import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;
import com.nd.sdp.spanner.room.BaseDao;

/**
 * Whether the passed tip of an exam has been shown to a user.
 */
public interface ExamPassedTipDao extends BaseDao<ExamPassedTipPo> {

    ExamPassedTipPo query(String id, String userId);

    void save(ExamPassedTipPo po);

    void delete(String id, String userId);
}
