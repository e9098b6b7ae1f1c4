/*
 * Stores answer records locally; select finds one by user id and custom id.
 */
package com.nd.sdp.eval.pract.request.dao;

import com.nd.sdp.eval.pract.storage.table.CustomPractRecordPo;
import com.nd.sdp.spanner.room.BaseDao;

/**
 * 本地考试答卷数据
 *
 */
public interface CustomPractRecordDao extends BaseDao<CustomPractRecordPo> {

    CustomPractRecordPo select(long userId, String customId);

}
