/*
 * Declares Room access to DiscussAnswerPo rows: the inherited BaseDao writes and raw select, plus
 * delete and lookup by answer id and list queries by question and user.
 */
package com.nd.sdp.qa.discuss.request.dao;

import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.spanner.room.BaseDao;

import java.util.List;

public interface DiscussAnswerDao extends BaseDao<DiscussAnswerPo> {

    void delete(String answerId);

    DiscussAnswerPo query(String answerId);

    List<DiscussAnswerPo> queryList(String questiondId, String answerToId, long userId, long createTime);

    List<DiscussAnswerPo> queryList(String questiondId, long userId);
}
