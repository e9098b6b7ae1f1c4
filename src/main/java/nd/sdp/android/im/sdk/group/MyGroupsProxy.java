package nd.sdp.android.im.sdk.group;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupSyncUtil;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupPrivacy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

/**
 * What MyGroups does for the signed-in user: its groups through the group operator (server and group database), the
 * memory cache, and the observers that hear of the changes.
 */
public enum MyGroupsProxy {
    INSTANCE;

    public final List<IGroupChangedObserver> groupChangedListeners = new CopyOnWriteArrayList<>();
    public final List<IGroupMemberChangedObserver> groupMemberChangedListeners = new CopyOnWriteArrayList<>();

    private GroupPrivacy mPrivacy = GroupPrivacy.Public;

    public static MyGroupsProxy getInstance() {
        return INSTANCE;
    }

    private static GroupOperator operator() {
        return GroupFactory.getDefaultOperator();
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        if (!groupChangedListeners.contains(observer)) {
            groupChangedListeners.add(observer);
        }
    }

    public GroupPrivacy getMyGroupsPrivacy() {
        return mPrivacy;
    }

    public GroupPrivacy setMyGroupsPrivacy(GroupPrivacy groupPrivacy) throws GroupException {
        mPrivacy = groupPrivacy;
        return mPrivacy;
    }

    /** The user's groups: the cache once synchronised, else the group database. */
    public List<Group> getGroupList() {
        GroupCacheManager cache = GroupCacheManager.getInstance();
        if (cache.isSynerOk()) {
            return cache.getMyAllGroup();
        }
        try {
            return operator().getAllGroupDb();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Group getGroupByConversationId(String conversationId) {
        for (Group group : getGroupList()) {
            if (conversationId != null && conversationId.equals(group.getConvid())) {
                return group;
            }
        }
        return null;
    }

    public Group createGroup(String groupName, String subGroupNames, GroupJoinRequestPolicy joinPolicy, List<String> memberIds,
                      GroupMsgPolicy spokenPolicy, String avatarId) throws Exception {
        GroupDetail detail = operator().createGroup(groupName, subGroupNames, joinPolicy, memberIds, 0, spokenPolicy,
                null, avatarId);
        return created(detail);
    }

    public Group createGroup(String groupName, String groupLabel, List<String> memberIds, GroupMsgPolicy spokenPolicy,
                      Map<String, Object> selfCustomAttrs, String avatarId, String interestGroupId) throws Exception {
        GroupDetail detail = operator().createGroup(groupName, groupLabel, memberIds, 0, spokenPolicy, selfCustomAttrs,
                avatarId, null);
        return created(detail);
    }

    private Group created(GroupDetail detail) {
        Group group = GroupOperation.getNewGroupInstance(detail);
        GroupCacheManager.getInstance().update(group);
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onCreateGroup(group);
        }
        return group;
    }

    public GroupJoinResult joinGroup(long gid, String message) throws Exception {
        GroupJoinResult result = operator().userJoinGroupReq(gid, message);
        if (result != null && result.isJoined()) {
            Group group = getMyGroupFromNetAndSaveLocal(gid);
            for (IGroupChangedObserver observer : groupChangedListeners) {
                observer.onAddGroup(group);
            }
        }
        return result;
    }

    public void joinInterestGroup(long gid, long interestId) throws Exception {
        operator().userJoinInterestGroupReq(gid, interestId);
        Group group = getMyGroupFromNetAndSaveLocal(gid);
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onAddGroup(group);
        }
    }

    public boolean approveGroupInvitation(long gid, String userId, boolean isAgree) throws GroupException {
        PatchGroupApproveCont patch = new PatchGroupApproveCont();
        patch.setAgree(isAgree ? 1 : 0);
        operator().approveGroup(userId, gid, patch);
        return true;
    }

    public boolean dismissGroup(long gid) throws Exception {
        operator().dissolveGroup(gid);
        removed(gid);
        return true;
    }

    public boolean quitGroup(long gid) {
        try {
            quitGroupWithException(gid);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void quitGroupWithException(long gid) throws Exception {
        operator().userQuitGroup(gid, GroupCore.getCurrentUri());
        removed(gid);
    }

    private void removed(long gid) {
        GroupCacheManager.getInstance().remove(gid);
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onRemoveGroup(gid);
        }
    }

    /** The group from the cache or the group database, else from the server (and kept). */
    public Group getGroup(long gid) throws Exception {
        Group group = getLocalGroupByGid(gid);
        return group != null ? group : getMyGroupFromNetAndSaveLocal(gid);
    }

    public Group getMyGroupFromNetAndSaveLocal(long gid) throws Exception {
        Group group = operator().getGroupFromNet(gid);
        if (group != null) {
            operator().dbSaveGroup(group);
            GroupCacheManager.getInstance().update(group);
        }
        return group;
    }

    public List<Group> searchGroup(GroupSearchType searchType, String keyWord, int pageIndex, int pageSize)
            throws GroupException, DbException {
        return searchGroup(searchType, keyWord, pageIndex, pageSize, -1);
    }

    public List<Group> searchGroup(GroupSearchType searchType, String keyWord, int pageIndex, int pageSize, int groupTag)
            throws GroupException, DbException {
        if (searchType == GroupSearchType.GroupSearchByGid) {
            List<Group> groups = new ArrayList<>();
            Group group = operator().searchGroup(Long.parseLong(keyWord));
            if (group != null) {
                groups.add(group);
            }
            return groups;
        }
        return operator().searchGroupByKeywordWithTag(keyWord, groupTag, pageIndex, pageSize);
    }

    public Group getLocalGroupByGid(long groupId) {
        Group group = GroupCacheManager.getInstance().getGroupById(groupId);
        return group != null ? group : operator().dbGetGroup(groupId);
    }

    public Group getGroupFromDb(long gid) {
        return operator().dbGetGroup(gid);
    }

    /** Keeps a group's new icon (its address template and version) in the group database. */
    public void updateGroupAvatarVersion(long gid, long avatarVersion, String avatarPath) throws DbException {
        Group group = operator().dbGetGroup(gid);
        if (group != null) {
            group.setAvatarVersion(avatarVersion);
            group.setAvatarPath(avatarPath);
            operator().dbSaveGroup(group);
        }
    }

    public List<Group> getGroupsByGroupIds(List<Long> list) {
        List<Group> groups = new ArrayList<>();
        for (Long gid : list) {
            Group group = getLocalGroupByGid(gid);
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    public List<Group> getHotGroup(long pageIndex, long pageSize) throws GroupException {
        return operator().getHotGroupList(pageIndex, pageSize);
    }

    public List<InterestGroup> getInterestGroup(long pageIndex, long pageSize) throws GroupException {
        return operator().getInterestGroupList(pageIndex, pageSize);
    }

    public Observable<Map<String, Object>> getDetailObservable(long gid) {
        return operator().getGroupDetailObservable(gid).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    public Observable<Group> getGroupObservable(long gid) {
        return operator().getGroupObservableFromNet(gid).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    /** Changes one setting of the group on the server; the group's observers hear of it. */
    public Observable<Map<String, Object>> getModificationObservable(final long gid, final String key, final String gv) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    Map<String, Object> change = new java.util.HashMap<>();
                    change.put(key, gv);
                    Map<String, Object> result = operator().modifyGroupDetail(gid, change);
                    Group group = getLocalGroupByGid(gid);
                    if (group != null) {
                        for (IGroupChangedObserver observer : groupChangedListeners) {
                            observer.onGroupInfoChange(group, result);
                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (GroupException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    /** Reads the group's members again from the server into the group database. */
    public void updateGroupMember(long gid) throws Exception {
        Group group = getLocalGroupByGid(gid);
        (group != null ? group : new Group(gid)).getMembersAll();
    }

    public List<Group> getGroupByTagDb(GroupTag groupTag) throws Exception {
        return operator().getGroupByTagDb(groupTag);
    }

    public List<Group> getAllGroupDb() throws Exception {
        return operator().getAllGroupDb();
    }

    public List<Group> getGroupsByTagNet(int pageIndex, int pageSize, GroupTag groupTag) throws Exception {
        List<Group> groups = new ArrayList<>();
        for (Group group : operator().netGetGroupList(pageIndex, pageSize)) {
            if (group.getTag() == groupTag.getValue()) {
                groups.add(group);
            }
        }
        return groups;
    }

    public List<Group> getGroupsByTagNetSaveLocal(int pageIndex, int pageSize, GroupTag groupTag)
            throws GroupException, DbException {
        List<Group> groups = new ArrayList<>();
        for (Group group : operator().netGetGroupList(pageIndex, pageSize)) {
            GroupCacheManager.getInstance().update(group);
            if (group.getTag() == groupTag.getValue()) {
                groups.add(group);
            }
        }
        return groups;
    }

    public void batchModGroupMemberInfo(String groupId, BatchModifyGroupNickParam param) throws GroupException {
        operator().batchModGroupMemberInfo(groupId, param);
    }

    public void clear() {
        GroupCacheManager.getInstance().clear();
    }

    /** Synchronises the user's groups with the server; the observers hear that the list is loaded, or not. */
    public void init() {
        try {
            GroupSyncUtil.INSTANCE.fullupdate(operator(), GroupCore.getContext());
            for (IGroupChangedObserver observer : groupChangedListeners) {
                observer.onGroupListInit();
            }
        } catch (Exception e) {
            for (IGroupChangedObserver observer : groupChangedListeners) {
                observer.onGroupInitFailed(e);
            }
        }
    }

    public void saveGroupLevelSynTime(long time) {
        operator().saveGroupLevelSynTime(time);
    }

    /** The group's (headers: its id, as the avatar uploader passes it) new avatar file is uploaded. */
    public void patchAvatarUpdate(String headers, String avatar, BatchModifyGroupNickParam param) throws GroupException {
        operator().patchAvatarUpdate(avatar, headers, param);
    }

    public void patchAvatarUpdate(String avatar, BatchModifyGroupNickParam param) throws GroupException {
        operator().patchAvatarUpdate(avatar, param);
    }

    public GroupDetail getGroupByCode(String param) throws GroupException {
        return operator().getGroupByCode(param);
    }

    public Map<String, Object> getGCodeTemplate(String groupId) throws GroupException {
        return operator().getGCodeTemplate(groupId);
    }

    public Map<String, Object> getGroupCode(String param, boolean flush) throws GroupException {
        return operator().getGroupCode(param, flush);
    }
}
