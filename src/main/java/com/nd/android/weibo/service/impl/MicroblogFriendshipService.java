package com.nd.android.weibo.service.impl;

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
import com.nd.android.weibo.dao.relation.MicroblogFriendUidsDao;
import com.nd.android.weibo.dao.relation.MicroblogFriendshipUserDao;
import com.nd.android.weibo.dao.relation.MicroblogRecommendDao;
import com.nd.android.weibo.dao.relation.MicroblogRelationDao;
import com.nd.android.weibo.service.IMicroblogFriendshipService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Service实现类，关系相关接口。
 */
public class MicroblogFriendshipService implements IMicroblogFriendshipService {
    /**
     * 添加关注。
     *
     * @param uid 需要关注的用户UID。
     * @return 关注信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdol followUser(final long uid) throws DaoException {
        // No state is kept here: every method builds a fresh DAO for its single call and lets
        // DaoException propagate. This overload sends no share Id or session GUID.
        return new MicroblogFriendUidsDao().followUser(uid);
    }

    /**
     * 添加关注。
     *
     * @param uid 用户UID。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 关注信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdol followUser(final long uid, final long fromId, final long guid) throws DaoException {
        // uid, fromId and guid are all long, so a wrong order still compiles. Keep the order uid,
        // fromId, guid as the DAO takes it.
        return new MicroblogFriendUidsDao().followUser(uid, fromId, guid);
    }

    /**
     * 批量添加关注。
     *
     * @param uids 需要关注的用户UID。
     * @return 关注列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdolList followUsers(final List<Long> uids) throws DaoException {
        // The list goes to the DAO's followUser overload that takes a List, picked by the static
        // type of uids.
        return new MicroblogFriendUidsDao().followUser(uids);
    }

    /**
     * 批量添加关注。
     *
     * @param uids 需要关注的用户UID。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 关注列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdolList followUsers(final List<Long> uids,
                                         final long fromId, final long guid) throws DaoException {
        // This method does not copy uids or check it for null, empty or duplicate entries. The
        // share Id and GUID follow the list.
        return new MicroblogFriendUidsDao().followUser(uids, fromId, guid);
    }

    /**
     * 取消关注。
     *
     * @param uid 要取消关注的用户UID。
     * @return 关注信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdol unFollowUser(final long uid) throws DaoException {
        // This is the plain form without a share Id or GUID, matching the one-argument followUser.
        return new MicroblogFriendUidsDao().unFollowUser(uid);
    }

    /**
     * 取消关注。
     *
     * @param uid 用户UID。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 关注信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdol unFollowUser(final long uid, final long fromId, final long guid)
            throws DaoException {
        // The argument order is the same as in the three-argument followUser: uid, fromId, guid.
        return new MicroblogFriendUidsDao().unFollowUser(uid, fromId, guid);
    }

    /**
     * 获取关注列表。
     *
     * @param uid 用户UID。
     * @param cursor 分页游标。
     * @param indexSize 每页条数。
     * @param isQuery 是否顺序为正向。
     * @return 关注列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogFriendshipUserList getFollowingList(final long uid, final long cursor,
                                                        final int indexSize, final boolean isQuery)
            throws DaoException {
        // cursor is a long and indexSize an int. Per the parameter doc, isQuery selects forward
        // order, so flipping it pages the other way.
        return new MicroblogFriendshipUserDao().getFollowingList(uid, cursor, indexSize, isQuery);
    }

    /**
     * 获取关注列表。
     *
     * @param uid 用户UID。
     * @param cursor 分页游标。
     * @param indexSize 每页条数。
     * @param isQuery 是否顺序为正向。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 关注列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogFriendshipUserList getFollowingList(final long uid, final long cursor,
                                                        final int indexSize, final boolean isQuery,
                                                        final long fromId, final long guid)
            throws DaoException {
        // fromId and guid come after the four paging arguments, in the order the DAO expects.
        return new MicroblogFriendshipUserDao()
                .getFollowingList(uid, cursor, indexSize, isQuery, fromId, guid);
    }

    /**
     * 获取粉丝列表。
     *
     * @param uid 用户UID。
     * @param cursor 分页游标。
     * @param indexSize 每页条数。
     * @param isQuery 是否顺序为正向。
     * @return 粉丝列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogFriendshipUserList getFansList(final long uid, final long cursor,
                                                   final int indexSize, final boolean isQuery)
            throws DaoException {
        // The fans list takes the same paging arguments as getFollowingList: user, cursor, page
        // size, then direction.
        return new MicroblogFriendshipUserDao().getFansList(uid, cursor, indexSize, isQuery);
    }

    /**
     * 获取粉丝列表。
     *
     * @param uid 用户UID。
     * @param cursor 分页游标。
     * @param indexSize 每页条数。
     * @param isQuery 是否顺序为正向。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 粉丝列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogFriendshipUserList getFansList(final long uid, final long cursor,
                                                   final int indexSize, final boolean isQuery,
                                                   final long fromId, final long guid)
            throws DaoException {
        // This is the fans counterpart of the six-argument following list, with the same argument
        // order.
        return new MicroblogFriendshipUserDao()
                .getFansList(uid, cursor, indexSize, isQuery, fromId, guid);
    }

    /**
     * 获取关注推荐列表。
     *
     * @return 推荐列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdolList getRecommendList() throws DaoException {
        // The no-argument form sends no share Id or GUID to the recommend DAO.
        return new MicroblogRecommendDao().getRecommendList();
    }

    /**
     * 获取关注推荐列表。
     *
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 推荐列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogIdolList getRecommendList(final long fromId, final long guid)
            throws DaoException {
        // fromId and guid are forwarded in this order, and both are long.
        return new MicroblogRecommendDao().getRecommendList(fromId, guid);
    }

    /**
     * 获取分组列表。
     *
     * @param uid 用户UID。
     * @param type 类型。
     * @return 分组列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGroupInfoList getRelationshipGroupList(final long uid, final long type)
            throws DaoException {
        // uid and type are both long, so swapping them compiles but asks for something else.
        return new MicroblogRelationDao().getRelationshipGroupList(uid, type);
    }

    /**
     * 删除关系组。
     *
     * @param gid 第一个长整型参数。
     * @param type 第二个长整型参数。
     * @param data 要删除的分组。
     * @return 分组信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGroupInfo deleteRelationshipGroup(final long gid,
                                                      final long type, final String data)
            throws DaoException {
        // data names the group to delete as a String. gid and type come before it and are not
        // checked.
        return new MicroblogRelationDao().deleteRelationshipGroup(gid, type, data);
    }

    /**
     * 获取与其他人的关系。
     *
     * @param userUid 需要查询的用户UID。
     * @return 关系信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogRelation getRelationShipWithOther(final long userUid) throws DaoException {
        // Only the other user's UID is sent. No share Id or GUID is passed.
        return new MicroblogRelationDao().getRelationShipWithOther(userUid);
    }

    /**
     * 获取与其他人的关系。
     *
     * @param userUid 需要查询的用户UID。
     * @param fromId 分享的Id。
     * @param guid Session用户GUID。
     * @return 关系信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogRelation getRelationShipWithOther(final long userUid,
                                                      final long fromId, final long guid)
            throws DaoException {
        // userUid, fromId and guid are all long, so a swapped order compiles silently.
        return new MicroblogRelationDao().getRelationShipWithOther(userUid, fromId, guid);
    }

    /**
     * 创建关系组。
     *
     * @param type 第一个长整型参数。
     * @param source 第二个长整型参数。
     * @param info 分组创建信息。
     * @return 分组信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGroupInfo createRelationshipGroup(final long type, final long source,
                                                      final MicroblogCreateGoupInfo info)
            throws DaoException {
        // type and source are both long and come before info. info is passed without a null check.
        return new MicroblogRelationDao().createRelationshipGroup(type, source, info);
    }

    /**
     * 修改关系组。
     *
     * @param gid 第一个长整型参数。
     * @param type 第二个长整型参数。
     * @param data 分组修改信息列表。
     * @return 分组列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGroupInfoList modifyRelationshipGroup(final long gid,
                                                          final long type,
                                                          final List<MicroblogModifyGroupInfo> data)
            throws DaoException {
        // The list of changes is passed as is; it is not copied or checked for empty.
        return new MicroblogRelationDao().modifyRelationshipGroup(gid, type, data);
    }

    /**
     * 获取分组成员列表。
     *
     * @param gid 第一个长整型参数。
     * @param old 第二个长整型参数。
     * @param cursorId 分组标识。
     * @return 分组成员列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogGroupUserList getRelationshipGroupUserList(final long gid,
                                                               final long old,
                                                               final String cursorId)
            throws DaoException {
        // gid, old and cursorId lead every group-member call below in this same order.
        return new MicroblogRelationDao().getRelationshipGroupUserList(gid, old, cursorId);
    }

    /**
     * 删除关系组中的用户。
     *
     * @param gid 第一个长整型参数。
     * @param old 第二个长整型参数。
     * @param cursorId 分组标识。
     * @param needUserMd5 要删除的用户。
     * @return 操作结果。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(final long gid,
                                                                    final long old,
                                                                    final String cursorId,
                                                                    final long needUserMd5)
            throws DaoException {
        // needUserMd5 is a long and comes last, after the same gid, old and cursorId triple.
        return new MicroblogRelationDao()
                .deleteRelationshipGroupUser(gid, old, cursorId, needUserMd5);
    }

    /**
     * 添加人脉分组用户。
     *
     * @param gid 第一个长整型参数。
     * @param old 第二个长整型参数。
     * @param cursorId 分组标识。
     * @param uids 要添加的用户UID列表。
     * @return 分组信息。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogAddGroupUserInfo addRelationshipGroupUser(final long gid,
                                                              final long old,
                                                              final String cursorId,
                                                              final List<Long> uids)
            throws DaoException {
        // uids is forwarded without checks for null, empty or duplicate entries.
        return new MicroblogRelationDao()
                .addRelationshipGroupUser(gid, old, cursorId, uids);
    }
}
