/*
 * Declares the discussion database, with one accessor for each of the four DAOs: create, follow,
 * join and answer. The RoomRule annotation carries the database file name and a mainThread flag.
 */
package com.nd.sdp.qa.discuss.storage;

import com.nd.sdp.qa.discuss.request.dao.DiscussAnswerDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussCreateDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussFollowDao;
import com.nd.sdp.qa.discuss.request.dao.DiscussJoinDao;
import com.nd.sdp.spanner.room.BaseDatabase;
import com.nd.sdp.spanner.room.annotate.RoomRule;

@RoomRule(name = "e_qa_discuss.db", mainThread = true)
public abstract class BizDatabase extends BaseDatabase {

    public abstract DiscussCreateDao useDiscussCreateDao();

    public abstract DiscussFollowDao useDiscussFollowDao();

    public abstract DiscussJoinDao useDiscussJoinDao();

    public abstract DiscussAnswerDao useDiscussAnswerDao();

}
