/*
 * Declares lookups and deletion of DiscussFollowPo rows by question id combined with a user id, a
 * follow id or both, beside the operations inherited from BaseDao.
 */
package com.nd.sdp.qa.discuss.request.dao;

import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.spanner.room.BaseDao;

import java.util.List;

public interface DiscussFollowDao extends BaseDao<DiscussFollowPo> {
    DiscussFollowPo query(String questionId, long userId);

    List<DiscussFollowPo> queryList(String questionId, long followId);

    List<DiscussFollowPo> queryList(String questionId, long userId, long followId);

    void delete(String questionId, long userId ,long followId);
}
