/*
 * Declares the DiscussCreatePo queries this feature needs beyond BaseDao: listing by custom id and
 * user id, and loading or deleting by question id.
 */
package com.nd.sdp.qa.discuss.request.dao;

import com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo;
import com.nd.sdp.spanner.room.BaseDao;

import java.util.List;

public interface DiscussCreateDao extends BaseDao<DiscussCreatePo> {
    List<DiscussCreatePo> select(String customId, long userId);

    void delete(String questionId);

    DiscussCreatePo query(String questionId);
}
