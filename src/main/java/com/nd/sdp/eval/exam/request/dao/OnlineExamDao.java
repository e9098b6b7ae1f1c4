package com.nd.sdp.eval.exam.request.dao;

import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;
import com.nd.sdp.spanner.room.BaseDao;

/**
 * The online exams' CDN timestamps that the user has seen, by exam and user (OnlineExamDao_Impl).
 */
public interface OnlineExamDao extends BaseDao<OnlineExamPo> {

    String TABLE_NAME = "t_online_exam";
    String ONLINE_EXAM_ID = "online_exam_id";
    String USER_ID = "user_id";
    String ONLINE_EXAM_CDN_TIMESTAMP = "online_exam_cdn_timestamp";

    void save(OnlineExamPo item);

    void delete(String onlineExamId, String userId);

    OnlineExamPo query(String onlineExamId, String userId);
}
