package nd.sdp.android.im.contact.group;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetInterestGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.InterestGroup;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

/**
 * The group operator of the signed-in user: the group server's calls (GroupHttpCom) and the group database
 * (GroupDbUtils), with the sync marks kept in GroupConfig.
 */
public class ContactGroupOperator implements GroupOperator {
    private static final String KEY_GROUP_LEVEL_SYN_TIME = "GROUP_LEVEL_SYN_TIME";
    private static final String KEY_GROUP_SYN_TIME = "GROUP_SYN_TIME";
    private static final String KEY_GROUP_SYN_REV = "GROUP_SYN_REV";
    private static final String KEY_GROUP_MEMBER_SYN_REV = "GROUP_MEMBER_SYN_REV_";

    private final GroupHttpCom mHttp = GroupHttpCom.getInstance();

    /** The group of a conversation, from the group database. */
    public static Group getListenGroup(String cid) {
        try {
            return db().findFirst(Selector.from(Group.class).where(Group.COLUMN_CONVERSATION_ID, "=", cid));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the user has the group: in the group database, else from the server (and then kept). */
    public static boolean checkGroupExistAndUpdate(long gid) {
        if (GroupFactory.getGroupOperator(gid).dbGetGroup(gid) != null) {
            return true;
        }
        try {
            return MyGroupsProxy.getInstance().getMyGroupFromNetAndSaveLocal(gid) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static DbUtils db() {
        return GroupDbUtils.getInstance().createDbUtil(GroupCore.getContext());
    }

    @Override
    public long getGroupLevelSynTime() {
        return GroupConfig.getInstance().getLong(KEY_GROUP_LEVEL_SYN_TIME);
    }

    @Override
    public void saveGroupLevelSynTime(long time) {
        GroupConfig.getInstance().saveLong(KEY_GROUP_LEVEL_SYN_TIME, time);
    }

    @Override
    public List<Group> getAllGroupDb() throws Exception {
        return db().findAll(Group.class, null);
    }

    @Override
    public List<Group> getGroupByTagDb(GroupTag tag) throws Exception {
        return db().findAll(Selector.from(Group.class).where(Group.COLUMN_TAG, "=", tag.getValue()));
    }

    @Override
    public Group getListenGroupByConversationID(String conversationID) throws Exception {
        return getListenGroup(conversationID);
    }

    @Override
    public Map<String, Object> getGroupDetail(long gid) throws GroupException {
        return mHttp.getGroupDetail(gid);
    }

    @Override
    public Map<String, Object> getGCodeTemplate(String gid) throws GroupException {
        return mHttp.getGCodeTemplate(gid);
    }

    @Override
    public GroupDetail getGroupByCode(String code) throws GroupException {
        return mHttp.getGroupByCode(code);
    }

    @Override
    public void saveGroupSynTime(long time) {
        GroupConfig.getInstance().saveLong(KEY_GROUP_SYN_TIME, time);
    }

    @Override
    public long getGroupSynTime() {
        return GroupConfig.getInstance().getLong(KEY_GROUP_SYN_TIME);
    }

    @Override
    public long getGroupSynRevLocal() {
        return GroupConfig.getInstance().getLong(KEY_GROUP_SYN_REV);
    }

    @Override
    public void saveGroupSynRev(long rev) {
        GroupConfig.getInstance().saveLong(KEY_GROUP_SYN_REV, rev);
    }

    @Override
    public Observable<Map<String, Object>> getGroupDetailObservable(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    subscriber.onNext(getGroupDetail(gid));
                    subscriber.onCompleted();
                } catch (GroupException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public long getGroupMemberSynRevLocal(long gid) {
        return GroupConfig.getInstance().getLong(KEY_GROUP_MEMBER_SYN_REV + gid);
    }

    @Override
    public void saveGroupMemberSynRev(long gid, long rev) {
        GroupConfig.getInstance().saveLong(KEY_GROUP_MEMBER_SYN_REV + gid, rev);
    }

    @Override
    public ResultGroupSynRev getGroupSynRev(String gid) throws GroupException {
        return mHttp.getGroupSynRev(gid);
    }

    @Override
    public ResultGroupMemberSyn getGroupMemberSyn(long gid, long offset, long limit) throws GroupException {
        return mHttp.getGroupMemberSyn(gid, offset, limit);
    }

    @Override
    public ResultGroupSynInfoRev getGroupSynInfoRev(String gid) throws GroupException {
        return mHttp.getGroupInfoRev(gid);
    }

    @Override
    public ResultGroupSyn getGroupSyn(String gid, long rev, long lastGetTimeNano) throws GroupException {
        return mHttp.getGroupSyn(gid, rev, lastGetTimeNano);
    }

    @Override
    public List<Group> netGetGroupList(int page, int pageSize) throws GroupException {
        ResultGetGroupList result = mHttp.getGroupList(GroupCore.getCurrentUri(), page, pageSize);
        List<Group> groups = Group.groupNodes2Groups(result == null ? null : result.getItems());
        try {
            dbUpdateGroupOrSave(groups);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return groups;
    }

    @Override
    public List<Group> dbSearchGroup(GroupTag tag, String searchKey, int page, int pageSize) throws DbException {
        return db().findAll(Selector.from(Group.class).where(Group.COLUMN_TAG, "=", tag.getValue())
                .and(Group.COLUMN_GROUP_NAME, "LIKE", "%" + searchKey + "%").limit(pageSize).offset(page * pageSize));
    }

    @Override
    public List<Group> dbSearchGroup(String searchKey, int page, int pageSize) throws DbException {
        return db().findAll(Selector.from(Group.class).where(Group.COLUMN_GROUP_NAME, "LIKE", "%" + searchKey + "%")
                .limit(pageSize).offset(page * pageSize));
    }

    @Override
    public void dbModGroupName(Group group) {
        try {
            db().update(group, WhereBuilder.b(Group.COLUMN_GID, "=", group.getGid()), Group.COLUMN_GROUP_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Group> dbGetGroupList(int currentPage, int pageSize) {
        try {
            return db().findAll(Selector.from(Group.class).limit(pageSize).offset(currentPage * pageSize));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public Group dbGetGroup(String gid) {
        try {
            return dbGetGroup(Long.parseLong(gid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Group dbGetGroup(long gid) {
        try {
            return db().findFirst(Selector.from(Group.class).where(Group.COLUMN_GID, "=", gid));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Group dbGetGroupListByGid(long gid) {
        return dbGetGroup(gid);
    }

    @Override
    public GroupMember dbGetGroupMemberByUri(long gid, String uri) {
        try {
            return db().findFirst(Selector.from(GroupMember.class).where(GroupMember.COLUMN_GID, "=", gid)
                    .and(GroupMember.COLUMN_URI, "=", uri));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<GroupMember> dbGetGroupMembers(long gid) {
        try {
            return db().findAll(Selector.from(GroupMember.class).where(GroupMember.COLUMN_GID, "=", gid));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<GroupMember> getGroupMemberListDb(long gid, int currentPage, int pageSize) {
        try {
            return db().findAll(Selector.from(GroupMember.class).where(GroupMember.COLUMN_GID, "=", gid)
                    .limit(pageSize).offset(currentPage));
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void dbUpdateGroupOrSave(List<Group> groups) throws DbException {
        for (Group group : groups) {
            keepRoleUpdateTime(group);
        }
        db().saveOrUpdateAll(groups, null);
    }

    /** The server's copy of a group keeps when the device last got the group's roles, which the server doesn't know. */
    private void keepRoleUpdateTime(Group group) {
        Group kept = group.getRoleUpdateTime() == 0 ? dbGetGroup(group.getGid()) : null;
        if (kept != null) {
            group.setRoleUpdateTime(kept.getRoleUpdateTime());
            group.setDefaultRoleSystem(kept.getDefaultRoleSystem());
        }
    }

    @Override
    public void dbSaveGroup(Group group) throws DbException {
        keepRoleUpdateTime(group);
        db().saveOrUpdate(group, null);
        GroupCacheManager.getInstance().update(group);
    }

    @Override
    public void dbDeleteGroup(long gid) throws DbException {
        db().delete(Group.class, WhereBuilder.b(Group.COLUMN_GID, "=", gid), null);
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid), null);
    }

    @Override
    public void dbModGroupMessageConf(long gid, GroupMessageConfig msgConf) {
        Group group = dbGetGroup(gid);
        if (group == null) {
            return;
        }
        group.setGroupMessageConfig(msgConf.getValue());
        try {
            dbSaveGroup(group);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean netModGroupMessageConfig(long gid, String uid, GroupMessageConfig msgConf) {
        return mHttp.netModGroupMessageConfig(gid, uid, msgConf);
    }

    @Override
    public void dbModGroupMember(GroupMember newGroupUserInfo) {
        try {
            dbSaveOrUpdateGroupMember(newGroupUserInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dbSaveOrUpdateGroupMember(GroupMember groupMember) throws DbException {
        groupMember.createId();
        db().saveOrUpdate(groupMember, null);
    }

    @Override
    public void dbSaveGroupMemberList(long gid, List<GroupMember> memberList) throws DbException {
        if (memberList == null) {
            return;
        }
        for (GroupMember member : memberList) {
            member.gid = gid;
            member.createId();
        }
        db().saveOrUpdateAll(memberList, null);
    }

    @Override
    public void dbDeleteGroupMember(long gid, String uid) throws DbException {
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid)
                .and(GroupMember.COLUMN_URI, "=", uid), null);
    }

    @Override
    public void dbDeleteGroupMemberList(long gid, List<Long> userList) {
        for (Long uid : userList) {
            try {
                dbDeleteGroupMember(gid, String.valueOf(uid));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Group getGroupFromNet(long gid) throws Exception {
        return mHttp.getGroup(GroupCore.getCurrentUri(), gid);
    }

    @Override
    public Observable<Group> getGroupObservableFromNet(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    subscriber.onNext(getGroupFromNet(gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public GroupUserConf getGroupUserConf(String gid) {
        return mHttp.getGroupUserConf(gid);
    }

    @Override
    public void putGroupUserConf(String gid, GroupUserConf conf) throws GroupException {
        mHttp.putGroupUserConf(gid, conf);
    }

    @Override
    public ResultGetGroupNoticeList getGroupNoticeList(long gid, int page, int pageSize) {
        return mHttp.getGroupNoticeList(gid, page, pageSize);
    }

    @Override
    public GroupNotice postGroupNotice(long gid, PostGroupNotice msg) throws GroupException {
        return mHttp.postGroupNotice(gid, msg);
    }

    @Override
    public void modifyGroupNotice(long gid, long noticeId, PostGroupNotice msg) throws GroupException {
        mHttp.modifyGroupNotice(gid, noticeId, msg);
    }

    @Override
    public GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice msg) throws GroupException {
        return mHttp.deleteGroupNotice(gid, noticeId, msg);
    }

    @Override
    @Deprecated
    public GroupDetail createGroup(String groupName, String groupDscp, List<String> userIdList, int type,
                                   GroupMsgPolicy msgPolicy, Map<String, Object> ext, String logo) throws Exception {
        return createGroup(groupName, groupDscp, userIdList, type, msgPolicy, ext, logo, null);
    }

    @Override
    public GroupDetail createGroup(String groupName, String groupDscp, List<String> userIdList, int type,
                                   GroupMsgPolicy msgPolicy, Map<String, Object> ext, String glogoSrc, String putMethod)
            throws Exception {
        GroupDetail detail = mHttp.createGroup(groupName, groupDscp, userIdList, type, msgPolicy.getIntValue(), ext,
                null, UUID.randomUUID().toString());
        saveCreated(detail);
        return detail;
    }

    @Override
    @Deprecated
    public GroupDetail createGroup(String groupName, String groupDscp, GroupJoinRequestPolicy joinPolicy,
                                   List<String> userIdList, int type, GroupMsgPolicy msgPolicy, String photoKey)
            throws Exception {
        return createGroup(groupName, groupDscp, joinPolicy, userIdList, type, msgPolicy, null, photoKey);
    }

    @Override
    public GroupDetail createGroup(String groupName, String groupDscp, GroupJoinRequestPolicy joinPolicy,
                                   List<String> userIdList, int type, GroupMsgPolicy msgPolicy, String putMethod,
                                   String photoKey) throws Exception {
        GroupDetail detail = mHttp.createGroup(groupName, groupDscp, joinPolicy, userIdList, type,
                msgPolicy.getIntValue(), null, UUID.randomUUID().toString());
        saveCreated(detail);
        return detail;
    }

    private void saveCreated(GroupDetail detail) throws DbException {
        if (detail != null) {
            dbSaveGroup(nd.sdp.android.im.sdk.group.GroupOperation.getNewGroupInstance(detail));
        }
    }

    @Override
    public Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> newGrp) throws GroupException {
        return mHttp.patchGroupInfo(gid, newGrp);
    }

    @Override
    public boolean modGroupMemberInfo(long gid, String uid, Map<String, Object> upUser) throws GroupException {
        return mHttp.modGroupMemberInfo(gid, uid, upUser);
    }

    @Override
    public void userQuitGroup(long gid, String uid) throws GroupException {
        mHttp.userQuitGroup(gid, uid);
        try {
            dbDeleteGroup(gid);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ResultGroupInvite inviteGroup(long gid, String... uids) throws GroupException {
        return mHttp.inviteGroup(gid, uids);
    }

    @Override
    public void approveGroup(String actId, long gid, PatchGroupApproveCont cm) throws GroupException {
        mHttp.approveGroup(actId, gid, cm);
    }

    @Override
    public GroupJoinResult userJoinGroupReq(long gid, String reason) throws GroupException {
        return mHttp.userJoinGroupReq(gid, reason, GroupJoinResult.class);
    }

    @Override
    public void userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont token) throws GroupException {
        mHttp.userConfirmGroupInvitees(gid, token);
    }

    @Override
    public void dissolveGroup(long gid) throws GroupException {
        mHttp.dissolveGroup(gid);
        try {
            dbDeleteGroup(gid);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean transferGroup(long gid, String newUid) throws GroupException {
        mHttp.transferGroup(gid, newUid);
        return true;
    }

    @Override
    public boolean addGroupAdmin(long gid, String... aimUidList) throws GroupException {
        mHttp.addGroupAdmin(gid, aimUidList);
        return true;
    }

    @Override
    public boolean cancelGroupAdmin(long gid, String aimUid) throws GroupException {
        mHttp.cancelGroupAdmin(gid, aimUid);
        return true;
    }

    @Override
    public ResultSearchGroupList userSearchGroup(int didit, String query, int currentPage, int pageSize) {
        return mHttp.userSearchGroup(didit, query, currentPage, pageSize);
    }

    @Override
    public List<Group> searchGroupByKeyword(String keyword, int startPage, int pageSize) throws GroupException {
        return items(mHttp.searchGroupByKeyword(keyword, startPage, pageSize));
    }

    @Override
    public List<Group> searchGroupByKeywordWithTag(String keyword, int tag, int startPage, int pageSize)
            throws GroupException {
        return items(mHttp.searchGroupByKeywordWithTag(keyword, tag, startPage, pageSize));
    }

    private static List<Group> items(ResultSearchGroupList result) {
        return result == null || result.getItems() == null ? new ArrayList<Group>() : result.getItems();
    }

    @Override
    public Group searchGroup(long gid) throws GroupException {
        List<Group> groups = items(mHttp.searchGroup(gid));
        return groups.isEmpty() ? null : groups.get(0);
    }

    @Override
    public List<Group> getHotGroupList(long startPage, long pageSize) throws GroupException {
        return mHttp.getRecomGroupList(startPage, pageSize).getItems();
    }

    @Override
    @Deprecated
    public void patchAvatarUpdate(String actId, BatchModifyGroupNickParam groupId) throws GroupException {
        mHttp.patchAvatarUpdateOk(actId, groupId);
    }

    @Override
    public void batchModGroupMemberInfo(String actId, BatchModifyGroupNickParam groupId) throws GroupException {
        mHttp.batchModGroupMemberInfo(actId, groupId);
    }

    @Override
    public void patchAvatarUpdate(String actId, String gid, BatchModifyGroupNickParam groupMeta) throws GroupException {
        mHttp.patchAvatarUpdateOk(gid, actId, groupMeta);
    }

    @Override
    public Map<String, Object> getGroupCode(String gid, boolean tryRev) throws GroupException {
        return mHttp.getGroupCode(gid, tryRev);
    }

    @Override
    public ResultUserReq userJoinInterestGroupReq(long interestGroupId, long rev) throws GroupException {
        return mHttp.userJoinInterestGroupReq(interestGroupId, rev, ResultUserReq.class);
    }

    @Override
    public List<InterestGroup> getInterestGroupList(long offset, long limit) throws GroupException {
        ResultGetInterestGroupList result = mHttp.getInterestGroupList(offset, limit);
        return result == null ? new ArrayList<InterestGroup>() : result.getItems();
    }

    @Override
    public List<GroupRequest> getGroupJoinRequestListByPage(long grpId, int start, int count) {
        ResultGroupRequestList result = mHttp.getGroupJoinRequestListByPage(grpId, start, count);
        return result == null ? null : result.getItems();
    }

    @Override
    public boolean removeGroupMember(long gid, String uid) throws GroupException {
        mHttp.removeGroupMember(gid, uid);
        try {
            dbDeleteGroupMember(gid, uid);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public ResultGetGroupMemberList getGroupMemberList(long gid, int page, int pageSize, boolean force)
            throws GroupException {
        return mHttp.getGroupMemberList(gid, page, pageSize, force);
    }

    @Override
    public ResultGetGroupMemberList getGroupMemberList(long gid, int page, int pageSize) throws GroupException {
        return mHttp.getGroupMemberList(gid, page, pageSize);
    }

    @Override
    public Map<String, Object> getGroupMemberDetail(long gid, String cm) {
        return mHttp.getGroupMemberDetail(gid, cm);
    }
}
