package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * The operations of IMicroblogFriendshipService, which MicroblogFriendshipService implements.
 */
public interface IMicroblogFriendshipService {
    MicroblogIdol followUser(long uid) throws DaoException;

    MicroblogIdol followUser(long uid, long fromId, long guid) throws DaoException;

    MicroblogIdolList followUsers(List<Long> uids) throws DaoException;

    MicroblogIdolList followUsers(List<Long> uids, long fromId, long guid) throws DaoException;

    MicroblogIdol unFollowUser(long uid) throws DaoException;

    MicroblogIdol unFollowUser(long uid, long fromId, long guid) throws DaoException;

    MicroblogFriendshipUserList getFollowingList(long uid, long cursor, int indexSize, boolean isQuery) throws DaoException;

    MicroblogFriendshipUserList getFollowingList(long uid, long cursor, int indexSize, boolean isQuery, long fromId, long guid) throws DaoException;

    MicroblogFriendshipUserList getFansList(long uid, long cursor, int indexSize, boolean isQuery) throws DaoException;

    MicroblogFriendshipUserList getFansList(long uid, long cursor, int indexSize, boolean isQuery, long fromId, long guid) throws DaoException;

    MicroblogIdolList getRecommendList() throws DaoException;

    MicroblogIdolList getRecommendList(long fromId, long guid) throws DaoException;

    MicroblogGroupInfoList getRelationshipGroupList(long uid, long type) throws DaoException;

    MicroblogGroupInfo deleteRelationshipGroup(long gid, long type, String data) throws DaoException;

    MicroblogRelation getRelationShipWithOther(long userUid) throws DaoException;

    MicroblogRelation getRelationShipWithOther(long userUid, long fromId, long guid) throws DaoException;

    MicroblogGroupInfo createRelationshipGroup(long type, long source, MicroblogCreateGoupInfo info) throws DaoException;

    MicroblogGroupInfoList modifyRelationshipGroup(long gid, long type, List<MicroblogModifyGroupInfo> data) throws DaoException;

    MicroblogGroupUserList getRelationshipGroupUserList(long gid, long old, String cursorId) throws DaoException;

    MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long gid, long old, String cursorId, long needUserMd5) throws DaoException;

    MicroblogAddGroupUserInfo addRelationshipGroupUser(long gid, long old, String cursorId, List<Long> uids) throws DaoException;
}
